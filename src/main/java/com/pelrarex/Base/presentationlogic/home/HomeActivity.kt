package com.pelrarex.Base.presentationlogic.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.pelrarex.Base.databinding.HomeBinding
import com.pelrarex.Base.presentationlogic.navigation.LaunchNavigator
import com.ralnoren.core.businesslogic.permission.PermissionManager
import org.koin.android.ext.android.inject
import java.lang.ref.WeakReference

/**
 * Host of the Kotlin screens. Screens are shown in R.id.main_container, side screens in the drawer
 * (R.id.drawerContent). The launch intent goes to [LaunchNavigator], which opens the splash screen
 * and from there home; later intents (notifications, links) arrive through onNewIntent.
 */
class HomeActivity : AppCompatActivity() {

    private val homeActivityHelper: HomeActivityHelper by inject()
    private val launchNavigator: LaunchNavigator by inject()
    private val permissionManager: PermissionManager by inject()

    lateinit var binding: HomeBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        homeActivityHelper.initialize(this)
        // The permission launchers must be registered before the activity starts.
        permissionManager.initialise(WeakReference(this))
        homeActivityHelper.onCreateWithSavedInstance()
        // After a recreation the fragment manager restores the current screen itself.
        if (savedInstanceState == null) {
            launchNavigator.launchApp(intent, this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        launchNavigator.onNewIntent(intent, this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        homeActivityHelper.onKeyDown(keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        homeActivityHelper.onKeyUp(keyCode, event)
        return super.onKeyUp(keyCode, event)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        homeActivityHelper.onUserLeaveHint(this)
    }

    override fun onStop() {
        super.onStop()
        homeActivityHelper.onStop(this)
    }

    override fun onDestroy() {
        homeActivityHelper.onDestroy()
        super.onDestroy()
    }
}
