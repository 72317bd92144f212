// Stand-in for the ad SDK's AdRequest: an empty request, as the stand-in AdView asks nothing.
package com.google.ads;

/**
 * Empty here, unlike the real request's options.
 */
public class AdRequest {
}
