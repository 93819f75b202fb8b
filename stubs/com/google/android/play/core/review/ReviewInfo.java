// Stand-in for Play In-App Review's ReviewInfo (com.google.android.play:review), which the
// registry does not serve. The stand-in never hands one out.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
