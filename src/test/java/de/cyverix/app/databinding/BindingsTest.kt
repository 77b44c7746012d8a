/*
 * Finds every generated view binding class by listing the .class files beside
 * ActivityMeetingBinding on the test classpath, then inflates each layout through its static
 * inflate method using reflection. Every public instance field of the binding must be non-null.
 * Each field that is a view other than the root must be the same object that findViewById returns
 * for its id under the root. The fixed count of 71 makes the test fail whenever a layout is added
 * or removed without updating the number.
 */
package de.cyverix.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import de.cyverix.app.settings.DebugActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    // environment_dialog's root view works inside the debug screen only
    private val context = Robolectric.buildActivity(DebugActivity::class.java).setup().get()

    /**
     * getResource resolves relative to the class's own package, so the parent directory is the
     * databinding package. Sorting fixes the order of the classes.
     */
    private fun bindingClasses(): List<Class<*>> {
        val dir = File(ActivityMeetingBinding::class.java.getResource("ActivityMeetingBinding.class")!!.toURI()).parentFile
        return dir.list()!!.filter { it.endsWith("Binding.class") }.sorted()
            .map { Class.forName("de.cyverix.app.databinding." + it.removeSuffix(".class")) }
    }

    @Test
    fun everyLayoutInflatesAndBindsEachView() {
        val inflater = LayoutInflater.from(context)
        val classes = bindingClasses()
        assertEquals(71, classes.size)
        // activity_meeting hosts the meeting's screens, so it inflates in MeetingActivity (MeetingActivityTest)
        for (cls in classes - ActivityMeetingBinding::class.java) {
            // Bindings for merge layouts offer only inflate(LayoutInflater, ViewGroup) and need a
            // parent to attach to. The others use the three-argument form and are inflated without
            // a parent.
            val merge = cls.methods.any { it.name == "inflate" && it.parameterCount == 2 }
            val binding = if (merge) {
                cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                    .invoke(null, inflater, FrameLayout(context))
            } else {
                cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, null, false)
            }
            val root = cls.getMethod("getRoot").invoke(binding) as View
            // Static fields are skipped. A field that is not a View, such as an included binding,
            // is only checked for being non-null.
            for (field in cls.fields.filter { !Modifier.isStatic(it.modifiers) }) {
                val view = field.get(binding)
                assertNotNull("${cls.simpleName}.${field.name}", view)
                if (view is View && view !== root) {
                    assertEquals("${cls.simpleName}.${field.name}", view, root.findViewById<View>(view.id))
                }
            }
        }
    }
}
