package de.cyverix.app.common

import androidx.appcompat.app.AppCompatActivity
import de.cyverix.app.MikaApplication

/** The app's activities: they reach the application state and log under their class name. */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Each subclass logs under its own class name.
     */
    val tag: String
        get() = javaClass.simpleName

    /**
     * The cast fails unless the app's Application is MikaApplication.
     */
    val mikaApplication: MikaApplication
        get() = application as MikaApplication
}
