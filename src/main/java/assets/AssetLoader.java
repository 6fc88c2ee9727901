/*
 * Contract with one call that loads a TimedRecord using a Context and one call that releases using
 * a Context.
 */
package assets;

import android.content.Context;

import app.defaults2.TimedRecord;

public interface AssetLoader {

    void load(TimedRecord item, Context context);

    void release(Context context);

}
