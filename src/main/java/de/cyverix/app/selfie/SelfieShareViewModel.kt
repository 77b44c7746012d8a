package de.cyverix.app.selfie

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The share screen's state: whether the photo is to be uploaded as well. */
class SelfieShareViewModel : ViewModel() {

    private val uploadActivated = MutableLiveData(false)

    /**
     * Returns the mutable LiveData itself, so the screen writes the choice directly.
     */
    fun isUploadActivated(): MutableLiveData<Boolean> = uploadActivated
}
