// Stand-in for the Facebook Audience Network SDK's AdError: an ad service is not rebuilt here.
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's AdError, which gives getErrorCode() and getErrorMessage().
 */
public class AdError {
}
