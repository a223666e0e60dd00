/*
 * Declares an empty class with no fields or methods.
 */
package com.n.callblocker.old;

public class LandingPage {
}
