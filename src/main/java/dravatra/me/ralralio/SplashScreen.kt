/*
 * Launch screen that immediately opens HomeActivity and finishes, so it leaves no entry in the
 * back stack.
 */
package dravatra.me.ralralio

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class SplashScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
