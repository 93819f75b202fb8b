/*
 * Interface for getting a Result directly, or through getWithCache with a flag.
 */
package app.model2;

import app.result.Result;

public interface ResultSource {

    Result getCurrent();

    Result getWithCache(boolean allowStale);

}
