/*
 * Contract with four callbacks, for start, stop, pause and resume.
 */
package lifecycle;

public interface LifecycleCallbacks {

    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
