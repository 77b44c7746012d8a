package de.cyverix.app.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import de.cyverix.app.MikaApplication
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.databinding.ActivityDebugBinding

/** The debug screen: switching the server environment, consuming in-app purchases. */
class DebugActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDebugBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /** Stores [environment] ("TEST", "STAGE", "PROD") and restarts the app when it changed. */
    fun switchEnvironmentIfNeeded(environment: String) {
        if (SharedPrefsManager.getAppEnvironment(this) == environment) return
        SharedPrefsManager.set(this, SharedPrefsManager.Key.APP_ENVIRONMENT, environment)
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        finish()
    }

    /** Consumes the purchases of [productId], so that it can be bought again; nothing without billing. */
    fun consumeProduct(productId: String) {
        (application as MikaApplication).billingClient?.consumeProduct(productId)
    }
}
