package il.co.ellevia.buyme.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Fetches ahead of time the resources that the splash screen hands over under "urls", so that the
 * category screens find their images in Glide's disk cache. Category ids carry no image and are
 * skipped. The service stops itself once every download is queued.
 */
public class DownloaderService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<DownloadResource> resources = intent == null ? null
                : intent.<DownloadResource>getParcelableArrayListExtra("urls");

        if (resources != null) {
            for (DownloadResource resource : resources) {
                if (resource.getType() == DownloadResource.TYPE_IMAGE && resource.getValue() != null) {
                    Glide.with(getApplicationContext()).downloadOnly().load(resource.getValue()).submit();
                }
            }
        }

        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
