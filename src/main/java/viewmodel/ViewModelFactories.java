package viewmodel;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import di.AppComponent;
import generated.ComponentSource;

/**
 * The default view-model factory of the Hilt_* activities and fragments: the owner's own default
 * factory wrapped by the one that injects view-model constructors from the owner's component.
 */
public final class ViewModelFactories {
    private ViewModelFactories() {
    }

    public static ViewModelProvider.Factory wrapActivity(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return new HiltViewModelFactory((AppComponent) ((ComponentSource) activity).generatedComponent(), delegate);
    }

    public static ViewModelProvider.Factory wrapFragment(Fragment fragment, ViewModelProvider.Factory delegate) {
        return new HiltViewModelFactory((AppComponent) ((ComponentSource) fragment).generatedComponent(), delegate);
    }
}
