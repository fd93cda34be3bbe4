/*
 * Inflates the main layout through view binding and wires its bottom navigation view to the
 * controller of the layout's NavHostFragment, so tapping a bottom item switches the shown
 * destination.
 */
package hk.gallelio.demo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import hk.gallelio.demo.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The plain cast throws if the inflated layout holds no NavHostFragment under this id, so
        // setContentView has to run first.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        NavigationUI.setupWithNavController(binding.navView, navHostFragment.navController)
    }
}
