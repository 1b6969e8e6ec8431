package lib.base.app;

import android.app.Application;

/** Stand-in for the maker's base library: a plain Application. */
public class BaseApplication extends Application {
}
