package app.ads

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Passed where the ads SDK needs an initialization callback; the reported status is ignored.
 */
object AdInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // Nothing to do once the ads SDK has finished initializing.
    }
}
