package de.cyverix.app.settings

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.common.SharedPrefsManager
import de.cyverix.app.databinding.ActivityDebugBinding
import de.cyverix.app.databinding.EnvironmentDialogBinding
import de.cyverix.app.databinding.FragmentDebugGeneralBinding
import de.cyverix.app.databinding.FragmentDebugIapBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/** The debug screen: switching the server environment, clearing data, the log, consuming in-app purchases. */
class DebugActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDebugBinding
    private var dialog: Dialog? = null

    private val mikaApplication get() = application as MikaApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SharedPrefsManager.get<String?>(this, SharedPrefsManager.Key.DEBUG_DISABLED, null) != null) {
            finish()
            return
        }
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val tabs = binding.debugFragmentTabs
        tabs.addTab(tabs.newTab().setText(R.string.debug_tab_general))
        tabs.addTab(tabs.newTab().setText(R.string.debug_tab_iap))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        showPage(0)
    }

    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    private fun showPage(position: Int) {
        binding.debugFragmentFrame.removeAllViews()
        if (position == 0) showGeneralPage() else showIapPage()
    }

    private fun showGeneralPage() {
        val page = FragmentDebugGeneralBinding.inflate(layoutInflater, binding.debugFragmentFrame, true)
        page.debugBtnEditEnv.setOnClickListener {
            // inflated with this activity, which the environment switch calls
            dialog = AlertDialog.Builder(this).setView(EnvironmentDialogBinding.inflate(layoutInflater).root).show()
        }
        page.debugBtnToggleEnv.setOnClickListener {
            val index = ENVIRONMENTS.indexOf(SharedPrefsManager.getAppEnvironment(this))
            switchEnvironmentIfNeeded(ENVIRONMENTS[(index + 1) % ENVIRONMENTS.size])
        }
        page.debugBtnClearCache.setOnClickListener {
            cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            Toast.makeText(this, R.string.debug_cache_cleared, Toast.LENGTH_SHORT).show()
        }
        page.debugBtnClrDb.setOnClickListener {
            // the repositories' stores: every SharedPreferences file but the app settings
            File(applicationInfo.dataDir, "shared_prefs").list()?.map { it.removeSuffix(".xml") }
                ?.filter { it != SETTINGS_PREFS }?.forEach { getSharedPreferences(it, MODE_PRIVATE).edit().clear().commit() }
            databaseList().forEach { deleteDatabase(it) }
            Toast.makeText(this, R.string.debug_db_cleared, Toast.LENGTH_SHORT).show()
        }
        page.debugBtnLogData.setOnClickListener {
            val app = mikaApplication
            val meetingId = app.meetingId
            Log.i(TAG, "environment=${SharedPrefsManager.getAppEnvironment(this)} server=${app.baseURL} " +
                    "meeting=$meetingId prefs=${app.meetingPrefs} " +
                    "favorites=${meetingId?.let { app.favoritesRepository.getAllIdsStatic(it) }}")
        }
        page.debugBtnCrash.setOnClickListener { throw RuntimeException("Crash from the debug screen") }
        page.debugBtnDisable.setOnClickListener {
            // the debug screen no longer opens, until the app's data is cleared
            SharedPrefsManager.set(this, SharedPrefsManager.Key.DEBUG_DISABLED, "true")
            finish()
        }
        page.debugBtnRefreshLogcat.setOnClickListener {
            lifecycleScope.launch {
                page.debugLogcat.text = withContext(Dispatchers.IO) { logcat("-d", "--pid=${Process.myPid()}") }
            }
        }
        page.debugBtnClrLogcat.setOnClickListener {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) { logcat("-c") }
                page.debugLogcat.text = ""
            }
        }
    }

    private fun showIapPage() {
        val page = FragmentDebugIapBinding.inflate(layoutInflater, binding.debugFragmentFrame, true)
        val products = mikaApplication.globalConfig?.global?.iapContent.orEmpty().map { it.productId }
        page.debugIapRecyclerView.layoutManager = LinearLayoutManager(this)
        page.debugIapRecyclerView.adapter = IAPListAdapter(this, products)
        page.debugBtnConsumeAllIap.setOnClickListener { products.forEach { consumeProduct(it) } }
    }

    /** The output of logcat with [args], or why it could not run. */
    private fun logcat(vararg args: String): String = try {
        Runtime.getRuntime().exec(arrayOf("logcat", *args)).inputStream.bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        "logcat: ${e.message}"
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

    private companion object {
        const val TAG = "DebugActivity"
        const val SETTINGS_PREFS = "app_settings"
        val ENVIRONMENTS = listOf("PROD", "STAGE", "TEST")
    }
}
