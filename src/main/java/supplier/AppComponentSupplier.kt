package supplier

import android.app.Application
import component.GeneratedAppComponent
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * Written by hand in the style of Hilt's generated code: the supplier that the application's
 * ApplicationComponentManager calls once to build the singleton component. [id] is the supplier's
 * id as the application passes it; this app has one component, so it picks nothing.
 */
class AppComponentSupplier(private val application: Application, val id: Int) : ComponentSupplier {
    override fun get(): Any {
        return GeneratedAppComponent(ApplicationContextModule(application))
    }
}
