/*
 * Single-method contract that decides whether a given URL string should be intercepted.
 */
package app.dialog;

public interface PermissionChecker {

    boolean shouldIntercept(String url);

}
