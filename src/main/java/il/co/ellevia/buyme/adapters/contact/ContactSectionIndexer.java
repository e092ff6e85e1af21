/*
 * Supplies the text for the fast-scroller's section bubble. The library calls setSection with the
 * section at the current scroll position, and this class shows that section's b() value as the
 * title.
 */
package il.co.ellevia.buyme.adapters.contact;

import android.content.Context;
import android.util.AttributeSet;

import com.microsoft.clarity.nx.i;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class ContactSectionIndexer extends SectionTitleIndicator<i> {

    public ContactSectionIndexer(Context context) {
        super(context);
    }

    public ContactSectionIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactSectionIndexer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSection(i section) {
        // Concatenating with "" turns whatever b() returns, such as a char or a number, into a
        // String.
        setTitleText(section.b() + "");
    }
}
