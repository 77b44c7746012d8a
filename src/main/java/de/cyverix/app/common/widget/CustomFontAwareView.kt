/*
 * Swaps a text view's font for the app font given by AppConstants.FONT while keeping any bold or
 * italic style it already had. Implementers supply init; InitialsButton sets its own size and bold
 * style before calling initTextViewFont.
 */
package de.cyverix.app.common.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import de.cyverix.app.common.AppConstants

interface CustomFontAwareView {

    fun init(context: Context)

    fun initTextViewFont(context: Context, textView: TextView) {
        val isBold = textView.typeface.isBold
        val isItalic = textView.typeface.isItalic
        textView.setTypeface(ResourcesCompat.getFont(context, AppConstants.FONT))
        // Swapping the font drops the style, so bold/italic are applied again
        if (isBold) {
            textView.setTypeface(textView.typeface, Typeface.BOLD)
        }
        if (isItalic) {
            // When both flags were set, BOLD_ITALIC is applied on top of the already bolded
            // typeface.
            textView.setTypeface(textView.typeface, if (isBold) Typeface.BOLD_ITALIC else Typeface.ITALIC)
        }
        // The OR keeps all existing paint flags and adds sub-pixel text positioning.
        textView.paintFlags = textView.paintFlags or Paint.SUBPIXEL_TEXT_FLAG
    }
}
