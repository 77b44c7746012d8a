/*
 * Lets the user pick one of three app environments with a radio group. After inflation it labels
 * the three buttons and checks the one that matches the environment stored in SharedPrefsManager.
 * Every later selection goes to the hosting DebugActivity's switchEnvironmentIfNeeded as "TEST",
 * "STAGE" or "PROD". The hosting activity is captured at construction, so the view only works
 * inside a DebugActivity.
 */
package de.cyverix.app.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.LinearLayoutCompat
import de.cyverix.app.R
import de.cyverix.app.common.SharedPrefsManager

/**
 *
 * This dialog is used to switch between environments (PROD, STAGE, TEST).
 *
 */
class EnvironmentSwitchDialog : LinearLayoutCompat
{
    // Every constructor sets this. A context that is not a DebugActivity makes the cast throw
    // ClassCastException, so the view cannot be built anywhere else.
    private lateinit var debugActivity: DebugActivity

    constructor(context: Context) : super(context)
    {
        debugActivity = context as DebugActivity
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        debugActivity = context as DebugActivity
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    {
        debugActivity = context as DebugActivity
    }

    // This needs the child views to exist already, so it is only called from onFinishInflate.
    private fun initEnvSelectionText()
    {
        val testRadioButton: RadioButton = findViewById(R.id.radio_btn_test)
        testRadioButton.text = String.format("TEST 'mtapp-test'")
        val stageRadioButton: RadioButton = findViewById(R.id.radio_btn_stage)
        stageRadioButton.text = String.format("STAGE 'mtapp-ffm-2024'")
        val prodRadioButton: RadioButton = findViewById(R.id.radio_btn_prod)
        prodRadioButton.text = String.format("PROD 'mtapp-ffm-hwnj8mk-2024'")
    }

    /**
     * Checks the radio button of the stored environment and switches the environment when another one is selected.
     */
    override fun onFinishInflate()
    {
        super.onFinishInflate()

        initEnvSelectionText()

        val radioGroup: RadioGroup = findViewById(R.id.radio_btn_grp)

        val appEnvironment: String = SharedPrefsManager.getAppEnvironment(context)

        // Any stored value other than TEST or STAGE, including an unknown one, falls through to
        // checking PROD.
        if (appEnvironment == "TEST")
        {
            radioGroup.check(R.id.radio_btn_test)
        }
        else if (appEnvironment == "STAGE")
        {
            radioGroup.check(R.id.radio_btn_stage)
        }
        else
        {
            radioGroup.check(R.id.radio_btn_prod)
        }

        // The listener is attached only after the initial check, so restoring the stored choice
        // does not itself call switchEnvironmentIfNeeded. Ids other than the three buttons are
        // ignored.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId)
            {
                R.id.radio_btn_test ->
                {
                    debugActivity.switchEnvironmentIfNeeded("TEST")
                }
                R.id.radio_btn_stage ->
                {
                    debugActivity.switchEnvironmentIfNeeded("STAGE")
                }
                R.id.radio_btn_prod ->
                {
                    debugActivity.switchEnvironmentIfNeeded("PROD")
                }
            }
        }
    }
}
