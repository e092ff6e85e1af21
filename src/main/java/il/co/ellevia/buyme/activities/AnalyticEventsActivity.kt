/*
 * Screen that inflates its layout and, once when created, fills one text view with the string
 * returned by com.microsoft.clarity.qw.a.a.b().
 */
package il.co.ellevia.buyme.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.microsoft.clarity.oy.b

class AnalyticEventsActivity: AppCompatActivity() {
    private lateinit var binding: b

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = b.c(layoutInflater)
        setContentView(binding.root)

        binding.b.text = com.microsoft.clarity.qw.a.a.b()
    }
}
