/*
 * Builds the ViewModel factory for IntensiveListeningViewModel. It hands the factory the
 * Application and a MusicServiceConnection obtained for the MusicService component, both taken
 * from the application context.
 */
package com.evtelix.jpFiftyTone.utils.ext

import android.app.Application
import android.content.ComponentName
import android.content.Context

import com.dcyedu.toefl.utils.ext.MusicServiceConnection
import com.evtelix.jpFiftyTone.service.MusicService
import com.evtelix.jpFiftyTone.viewModel.IntensiveListeningViewModel

object InjectorUtils {

    /**
     * The ComponentName points the connection at MusicService inside this app's package.
     */
    private fun provideMusicServiceConnection(context: Context) = MusicServiceConnection.getInstance(
        context,
        ComponentName(context, MusicService::class.java)
    )

    fun provideNowPlayingFragmentViewModel(context: Context): IntensiveListeningViewModel.Factory {
        val musicContext = context.applicationContext
        val musicServiceConnection = provideMusicServiceConnection(context.applicationContext);
        // The cast relies on applicationContext being the Application object; any other Context
        // here throws ClassCastException.
        return IntensiveListeningViewModel.Factory(musicContext as Application, musicServiceConnection)
    }
}
