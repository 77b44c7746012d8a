/*
 * Each getter reads the matching repository property of the MikaApplication passed in and returns
 * it, so callers reach the repositories through one object without building any; the object keeps
 * no state of its own.
 */
package de.cyverix.app.common.util

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.data.FavoritesRepository
import de.cyverix.app.common.data.MeetingPrefsRepository
import de.cyverix.app.common.data.PolylineRepository
import de.cyverix.app.common.data.TutorialsRepository
import de.cyverix.app.push.NotificationsRepository

/** Hands out the application's single repositories. */
object InjectorUtils {

    /**
     * Nothing is cached here: each call reads the property again, so it returns whatever instance
     * the application holds at that moment.
     */
    fun getMeetingPrefsRepository(app: MikaApplication): MeetingPrefsRepository = app.meetingPrefsRepository

    fun getFavoritesRepository(app: MikaApplication): FavoritesRepository = app.favoritesRepository

    fun getTutorialsRepository(app: MikaApplication): TutorialsRepository = app.tutorialsRepository

    fun getPolylineRepository(app: MikaApplication): PolylineRepository = app.polylineRepository

    fun getNotificationsRepository(app: MikaApplication): NotificationsRepository = app.notificationsRepository
}
