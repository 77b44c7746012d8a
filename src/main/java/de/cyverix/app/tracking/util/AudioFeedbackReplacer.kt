/*
 * Turns a translated voice-feedback template into a SpannableStringBuilder for text-to-speech. It
 * fills brace placeholders from a SplitResultData and marks durations with TtsSpan measures.
 * replaceApiValues runs two passes over the same regex matches of the template. The first pass
 * edits a plain string copy and mirrors each change into the builder by replacing its whole
 * content. The second pass sets spans through getDurationPronunciation, which finds its range with
 * indexOf on that string. The string and the builder must hold identical characters when spans are
 * set, so all text edits come before span placement, apart from removing an unavailable estimated
 * finish time.
 */
package de.cyverix.app.tracking.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TtsSpan
import android.util.Log
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.SplitResultData
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Holds one split result, one template and a unit choice; each call to replaceApiValues starts
 * again from the unchanged template, since the working copy is local to the call.
 */
class AudioFeedbackReplacer(
    private val splitResultData: SplitResultData,
    private val translatedText: String,
    private val hasMetricUnitsEnabled: Boolean
) {
    private val tag = "MIKA-FFM-2077-AudioFeedbackReplacer"

    /**
     * Marks the searchString range of the builder so TTS speaks valueFromApi as a duration instead
     * of reading the characters. Whole seconds are split into hours, minutes and seconds, and each
     * unit gets its own TtsSpan over one slice of the range: the first character, then the second,
     * then the rest. The position comes from text, so text must match the builder's content; the
     * builder is changed in place and also returned.
     */
    private fun getDurationPronunciation(
        spannableString: SpannableStringBuilder,
        valueFromApi: String,
        text: String,
        searchString: String
    ): SpannableStringBuilder {
        Log.d(tag, "TTS: Value for pronunciation: $valueFromApi")
        // Blank values and values holding ':' or '-', such as negatives, are left without spans.
        if (valueFromApi.isNotBlank()
            && !valueFromApi.contains(":") && !valueFromApi.contains("-")
        ) {
            // Only the part before the first '.' counts, so "125.4" becomes 125; a part that is
            // not an integer makes toInt throw NumberFormatException.
            val durationInSeconds = valueFromApi.split(".")[0].toInt()
            // Zero gets no span, so the text is spoken as it stands.
            if (durationInSeconds > 0) {
                // Under a minute there is one seconds span over the whole search string, e.g. 42
                // is spoken as 42 seconds.
                if (durationInSeconds < 60) {
                    val seconds = TtsSpan.MeasureBuilder().setNumber(durationInSeconds.toString())
                        .setUnit("second").build()
                    // indexOf finds only the first occurrence, so a repeated search string is
                    // marked once.
                    val index = text.indexOf(searchString)
                    if (index>=0) {
                        spannableString.setSpan(
                            seconds,
                            index,
                            index + searchString.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }else{
                        Log.d(tag,"Cannot find $searchString")
                    }
                } else if (durationInSeconds < 3600) {
                    // The % 3600 has no effect below an hour; e.g. 125 gives 2 minutes and 5
                    // seconds.
                    val minutes = durationInSeconds % 3600 / 60
                    val seconds = durationInSeconds % 60

                    val minutesSpan =
                        TtsSpan.MeasureBuilder().setNumber(minutes.toString()).setUnit("minute")
                            .build()
                    val secondsSpan =
                        TtsSpan.MeasureBuilder().setNumber(seconds.toString()).setUnit("second")
                            .build()
                    val startIndex = text.indexOf(searchString)

                    // The minutes span covers one character and the seconds span the rest, so the
                    // search string needs at least two characters for both spans to be non-empty.
                    if (startIndex >= 0) {
                        spannableString.setSpan(
                            minutesSpan,
                            startIndex,
                            startIndex + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            secondsSpan,
                            startIndex + 1,
                            startIndex + searchString.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }else{
                        Log.d(tag,"Cannot find $searchString")
                    }

                } else {
                    // E.g. 3725 gives 1 hour, 2 minutes and 5 seconds; a unit that comes out as 0,
                    // such as the minutes of 3600, still gets its span.
                    val hours = durationInSeconds / 3600
                    val minutes = durationInSeconds % 3600 / 60
                    val seconds = durationInSeconds % 60
                    val hoursSpan =
                        TtsSpan.MeasureBuilder().setNumber(hours.toString()).setUnit("hour")
                            .build()
                    val minutesSpan =
                        TtsSpan.MeasureBuilder().setNumber(minutes.toString()).setUnit("minute")
                            .build()
                    val secondsSpan =
                        TtsSpan.MeasureBuilder().setNumber(seconds.toString()).setUnit("second")
                            .build()
                    val startIndex = text.indexOf(searchString)
                    // Three slices: the first character for hours, the second for minutes, the
                    // remainder for seconds, so at least three characters are needed.
                    if (startIndex >= 0) {
                        spannableString.setSpan(
                            hoursSpan,
                            startIndex,
                            startIndex + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            minutesSpan,
                            startIndex + 1,
                            startIndex + 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            secondsSpan,
                            startIndex + 2,
                            startIndex + searchString.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }else{
                        Log.d(tag,"Cannot find $searchString")
                    }
                }
            }
        }
        // Returns the same builder it was given, with or without new spans.
        return spannableString
    }

    /**
     * Builds the final spoken text; the returned builder holds the filled template plus any
     * duration spans.
     */
    fun replaceApiValues(): SpannableStringBuilder {
        Log.d(tag, "TTS: Text before replacement: $translatedText")
        Log.d(tag, "TTS: Replacing from $splitResultData")
        // text is the working copy used for string replacements and for index lookups; after each
        // edit the builder is overwritten with it, so both hold the same characters.
        var text = translatedText
        var spannableString = SpannableStringBuilder(text)
        // Matches braces holding letters, digits, '.', '_', '|' and '-', such as "{lap|duration}"
        // or "{_pace}"; matches come from the unchanged template, and both passes below use only
        // their values, never their positions.
        val regex = """\{[a-zA-Z\.\_\|\-0-9]*\}""".toRegex()
        val placeholders = regex.findAll(translatedText)
        // First pass, string edits only; "{_racetime}", "{_pace}" and "{_estimatedFinishTime}" are
        // left untouched here so the second pass can still find them.
        placeholders.iterator().forEachRemaining { placeHolder ->
            val replaced: Any? = if (placeHolder.value.startsWith("{_")) {
                //No simple API value, but a custom value calculated within our app
                when (placeHolder.value) {
                    "{_racetime}" -> {
                    }

                    "{_pace}" -> {
                    }

                    "{_distance}" -> {
                        val estimatedDistanceRaw = splitResultData.estimatedKm
                        // Rounds down to one decimal; imperial first divides by 1.609344 km per
                        // mile, e.g. 5.27 km gives 5.2 metric or 3.2 miles (3.2746 rounded down).
                        val estimatedDistance = if (hasMetricUnitsEnabled) {
                            BigDecimal.valueOf(estimatedDistanceRaw)
                                .setScale(1, RoundingMode.DOWN)
                        } else {
                            BigDecimal.valueOf(
                                estimatedDistanceRaw / 1.609344
                            ).setScale(1, RoundingMode.DOWN)
                        }
                        // Both sides have scale 1, so BigDecimal.equals matches any value that
                        // rounds down to 0.0, e.g. 0.05 km, and writes "0" instead of "0.0".
                        text = if (estimatedDistance == BigDecimal.valueOf(0.0)) {
                            text.replace("{_distance}", "0")
                        } else {
                            text.replace(
                                "{_distance}",
                                estimatedDistance.toPlainString()
                            )
                        }
                        // Overwriting the whole builder is enough here because no spans exist yet
                        // in this pass.
                        spannableString.replace(0, spannableString.length, text)
                    }

                    "{_speed}" -> {
                        // The formatting of speed comes from AppUtils; only the unit choice is
                        // made here.
                        text = if (hasMetricUnitsEnabled) {
                            text.replace(
                                "{_speed}",
                                AppUtils.calculateEstimatedMeters(splitResultData.estimatedMetersH)
                            )
                        } else {
                            text.replace(
                                "{_speed}",
                                AppUtils.calculateEstimatedMiles(splitResultData.estimatedMetersH)
                            )
                        }
                        spannableString.replace(0, spannableString.length, text)
                    }

                    "{_estimatedFinishTime}" -> {
                    }

                    else -> {
                        // Any other "{_...}" placeholder is removed from the spoken text.
                        text = text.replace(placeHolder.value, "")
                        spannableString.replace(0, spannableString.length, text)
                    }
                }
            } else {
                //Simple API values
                //placeHolder is something like "{lap|duration}" OR "{lap}"
                val placeHolderWithoutLeftRight = placeHolder.value.split("|")
                // Splitting on '|' keeps the braces, so "{lap|duration}" gives "{lap" and
                // "duration}".
                if (placeHolderWithoutLeftRight.size > 1) {
                    //Case with left and right handed split
                    val placeHolderLeft = placeHolderWithoutLeftRight[0]
                    // Reflection reads the property named by the left part; the !! makes a null
                    // result throw.
                    val placeHolderLeftClear = placeHolderWithoutLeftRight[0]
                        .replace("{", "").replace("}", "")
                    //Get values from split via reflection
                    val valueFromApiLeft =
                        splitResultData.extractStringByReflection(placeHolderLeftClear, "")!!

                    //If Value from API is not blank, replace
                    if (valueFromApiLeft.isNotBlank()) {
                        // Replacing only "{lap" leaves "value|duration}" in the text, e.g.
                        // "125.4|duration}", which the branches below either keep or trim.
                        text = text.replace(placeHolderLeft, valueFromApiLeft)
                        spannableString.replace(0, spannableString.length, text)
                        val placeHolderRightClear = placeHolderWithoutLeftRight[1]
                            .replace("{", "").replace("}", "")
                        // For "125.4" the integer part 125 is above zero, so the tail stays and
                        // the second pass searches for "125.4|duration}".
                        if (placeHolderRightClear == "duration" && (valueFromApiLeft.split(".")[0].toIntOrNull() ?: 0) > 0) {
                            //Kept in the text, spoken as duration when the spans are set
                        } else if (placeHolderRightClear == "duration") {
                            // A value that gets no spans (not whole seconds above zero) loses the
                            // tail, so only the value is spoken.
                            text = text.replace("$valueFromApiLeft|duration}", valueFromApiLeft)
                            spannableString.replace(0, spannableString.length, text)
                        } else {
                            // Any other right part is stripped with its closing brace, e.g.
                            // "v|unit}" becomes "v".
                            text = text.replace("|${placeHolderWithoutLeftRight[1]}", "")
                            spannableString.replace(0, spannableString.length, text)
                        }
                    } else {
                        // A blank value drops both halves, so the placeholder vanishes from the
                        // spoken text.
                        text = text.replace(placeHolderLeft, "")
                        text = text.replace("|${placeHolderWithoutLeftRight[1]}", "")
                        spannableString.replace(0, spannableString.length, text)
                    }
                } else {
                    //Single value like "{lap}" fetched from API
                    val placeHolderClear =
                        placeHolder.value.replace("{", "")
                            .replace("}", "")
                    //Get values from split via reflection
                    val valueFromApi =
                        splitResultData.extractStringByReflection(placeHolderClear, "")!!
                    // replace changes every occurrence, so a repeated single placeholder is filled
                    // everywhere in one step and its later matches find nothing left to replace.
                    text = text.replace(placeHolder.value, valueFromApi)
                    spannableString.replace(0, spannableString.length, text)
                }
            }
            if (replaced == null) {
                Log.d(tag, "TTS: No recent split result data -> Not speaking anything")
                text = ""
            }
        }


        //Set spans if some properties need to be spoken in "normal" voice
        placeholders.iterator().forEachRemaining { placeHolder ->
            if (placeHolder.value.startsWith("{_")) {
                //No simple API value, but a custom value calculated within our app
                when (placeHolder.value) {
                    "{_racetime}" -> {
                        // AppUtils derives the elapsed race time from startDateTime; its string
                        // goes through the same duration split as other values.
                        val currentRaceTime =
                            AppUtils.calcCurrentRaceTimeInSeconds(splitResultData.startDateTime)
                        // The search string omits the opening brace, so spans start one character
                        // after "{" and run to the end of "_racetime}".
                        spannableString = getDurationPronunciation(
                            spannableString,
                            currentRaceTime.toString(),
                            text,
                            "_racetime}"
                        )
                    }

                    "{_pace}" -> {
                        val paceInterval = splitResultData.estimatedMetersH
                        // Zero speed gives 0 seconds, which getDurationPronunciation leaves
                        // without spans.
                        val valueVoice = if (paceInterval == 0.0) {
                            0L
                        } else {
                            if (hasMetricUnitsEnabled) {
                                //Minutes per kilometre
                                val pace = 1 / splitResultData.estimatedMetersH!! * 60000
                                // Metres per hour become minutes per km as 60000 / speed, e.g.
                                // 12000 gives 5.0, rounded half up to a tenth of a minute and
                                // turned into 300 seconds, so the spoken pace moves in steps of 6
                                // seconds.
                                BigDecimal(pace).setScale(1, RoundingMode.HALF_UP)
                                    .multiply(BigDecimal(60)).toLong()
                            } else {
                                //Minutes per mile
                                val pace =
                                    1 / (splitResultData.estimatedMetersH!! / 1000.0 / 1.609344) * 60
                                // Speed / 1000 / 1.609344 is miles per hour and 60 over it is
                                // minutes per mile, e.g. 12000 gives 7.456 mph and 8.047 min,
                                // rounded to 8.0 and 480 seconds.
                                BigDecimal(pace).setScale(1, RoundingMode.HALF_UP)
                                    .multiply(BigDecimal(60)).toLong()
                            }
                        }
                        // "_pace" has five characters, so a pace of 300 puts the minutes span on
                        // "_" and the seconds span on "pace".
                        spannableString = getDurationPronunciation(
                            spannableString,
                            valueVoice.toString(),
                            text,
                            "_pace"
                        )
                    }

                    "{_estimatedFinishTime}" -> {
                        // Its time string is parsed like the other values, so only a positive
                        // number without ':' or '-' gets spans.
                        val estimatedFinishTime =
                            splitResultData.getLastPredictedSplit()
                        if (estimatedFinishTime != null) {
                            spannableString = getDurationPronunciation(
                                spannableString,
                                estimatedFinishTime.time.toString(),
                                text,
                                "_estimatedFinishTime}"
                            )
                        } else {
                            // Only this placeholder is cut from the text and the builder, so the
                            // spans set earlier in this pass stay.
                            val index = text.indexOf(placeHolder.value)
                            // Removing the same range from both keeps text and the builder
                            // identical for the indexOf lookups of later placeholders.
                            text = text.removeRange(index, index + placeHolder.value.length)
                            spannableString.delete(index, index + placeHolder.value.length)
                        }

                    }
                }
            } else {
                //Simple API values
                //placeHolder is something like "{lap|duration}" OR "{lap}"
                val placeHolderWithoutLeftRight = placeHolder.value.split("|")
                // Only placeholders with exactly one '|' get spans; ones with more parts were
                // filled in the first pass but are skipped here.
                if (placeHolderWithoutLeftRight.size == 2) {
                    //Case with left and right handed split
                    val placeHolderLeft = placeHolderWithoutLeftRight[0]
                    // The value is read again by reflection so the search string matches what the
                    // first pass wrote, e.g. "125.4|duration}".
                    val placeHolderLeftClear = placeHolderWithoutLeftRight[0]
                        .replace("{", "").replace("}", "")
                    //Get values from split via reflection
                    val valueFromApiLeft =
                        splitResultData.extractStringByReflection(placeHolderLeftClear, "")!!
                    //If Value from API is not blank, set the duration span
                    if (valueFromApiLeft.isNotBlank()) {
                        val placeHolderRightClear = placeHolderWithoutLeftRight[1]
                            .replace("{", "").replace("}", "")
                        if (placeHolderRightClear == "duration") {
                            // For values at or below zero the first pass already dropped the tail,
                            // and getDurationPronunciation returns before searching.
                            spannableString = getDurationPronunciation(
                                spannableString,
                                valueFromApiLeft,
                                text,
                                "$valueFromApiLeft|duration}"
                            )
                        }
                    }
                }
            }
        }
        // Spans were set on the builder in place, so this is the same builder object that the
        // first pass filled.
        return spannableString
    }
}
