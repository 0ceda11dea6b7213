package com.garmerex.util;

import android.graphics.Color;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Utility class for handling edge-to-edge display in Activities.
 * This class provides helper methods to manage window insets and apply appropriate padding
 * for status bar and navigation bar areas.
 */
public class EdgeToEdgeUtils {

  /**
   * Adds top padding to account for the status bar height.
   * This method sets up a window insets listener that automatically adjusts the view's
   * top padding to match the status bar height, plus any additional padding specified.
   *
   * @param view The view to apply status bar padding to
   * @param additionalTopPadding Optional additional padding in pixels to add beyond status bar
   */
  public static void addStatusBarPadding(View view, int additionalTopPadding) {
    // A view holds only one insets listener, so a later call to any method here replaces this one.
    // Use addBothPaddings when both edges are needed.
    ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
      @NonNull
      @Override
      public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        // Top padding is set, not added to, so repeated inset dispatches do not accumulate. Any
        // top padding from the layout is overwritten.
        v.setPadding(
            v.getPaddingLeft(),
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).top + additionalTopPadding,
            v.getPaddingRight(),
            v.getPaddingBottom()
        );
        // CONSUMED stops these insets reaching child views, so children must not rely on receiving
        // them.
        return WindowInsetsCompat.CONSUMED;
      }
    });
  }

  /**
   * Adds top padding to account for the status bar height without any additional padding.
   *
   * @param view The view to apply status bar padding to
   */
  public static void addStatusBarPadding(View view) {
    addStatusBarPadding(view, 0);
  }

  /**
   * Adds bottom padding to account for the navigation bar height.
   * This method sets up a window insets listener that automatically adjusts the view's
   * bottom padding to match the navigation bar height, plus any additional padding specified.
   *
   * @param view The view to apply navigation bar padding to
   * @param additionalBottomPadding Optional additional padding in pixels to add beyond navigation bar
   */
  public static void addNavigationBarPadding(View view, int additionalBottomPadding) {
    ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
      @NonNull
      @Override
      public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        // Bottom padding is replaced each dispatch; left, top and right keep whatever they were.
        v.setPadding(
            v.getPaddingLeft(),
            v.getPaddingTop(),
            v.getPaddingRight(),
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + additionalBottomPadding
        );
        return WindowInsetsCompat.CONSUMED;
      }
    });
  }

  /**
   * Adds bottom padding to account for the navigation bar height without any additional padding.
   *
   * @param view The view to apply navigation bar padding to
   */
  public static void addNavigationBarPadding(View view) {
    addNavigationBarPadding(view, 0);
  }

  /**
   * Adds both status bar and navigation bar padding to a view.
   * This method combines status bar and navigation bar padding application in a single call.
   * Useful for full-screen layouts where content needs to avoid both system UI areas.
   *
   * @param view The view to apply padding to
   * @param additionalTopPadding Optional additional padding in pixels to add to top
   * @param additionalBottomPadding Optional additional padding in pixels to add to bottom
   */
  public static void addBothPaddings(View view, int additionalTopPadding, int additionalBottomPadding) {
    // A single listener sets both edges, because separate top and bottom calls would overwrite
    // each other.
    ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
      @NonNull
      @Override
      public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        int topPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top + additionalTopPadding;
        int bottomPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + additionalBottomPadding;

        v.setPadding(
            v.getPaddingLeft(),
            topPadding,
            v.getPaddingRight(),
            bottomPadding
        );
        return WindowInsetsCompat.CONSUMED;
      }
    });
  }

  /**
   * Adds both status bar and navigation bar padding without any additional padding.
   *
   * @param view The view to apply padding to
   */
  public static void addBothPaddings(View view) {
    addBothPaddings(view, 0, 0);
  }

  /**
   * Updates the top padding of a view to account for the status bar.
   * This is a one-time update method, as opposed to the continuous listener approach
   * used in addStatusBarPadding().
   *
   * @param view The view to update the padding for
   * @param includeContentPadding Whether to apply the status bar inset; otherwise the top padding is reset to 0
   * @param additionalTopPadding Optional additional padding in pixels to add beyond status bar
   */
  public static void updateStatusBarPadding(View view, boolean includeContentPadding, int additionalTopPadding) {
    if (includeContentPadding) {
      // Get the window insets if available
      WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
      // Insets are null until the view is attached, and then the padding is left unchanged. Call
      // this after attachment, or use the listener methods.
      if (insets != null) {
        int statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        view.setPadding(
          view.getPaddingLeft(),
          statusBarHeight + additionalTopPadding,
          view.getPaddingRight(),
          view.getPaddingBottom()
        );
      }
    } else {
      // Just reset padding to 0 if not including content padding
      view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
    }
  }

  /**
   * Convenience method to update status bar padding without additional padding.
   */
  public static void updateStatusBarPadding(View view, boolean includeContentPadding) {
    updateStatusBarPadding(view, includeContentPadding, 0);
  }

  /**
   * Enables edge-to-edge display with white icons in the status bar.
   *
   * @param activity The ComponentActivity to enable edge-to-edge for
   */
  public static void enableEdgeToEdgeWhiteIcons(ComponentActivity activity) {
    // The detector always returns true, so bars are treated as dark and icons stay light whatever
    // the system theme.
    EdgeToEdge.enable(activity,
        SystemBarStyle.auto(
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            // Explicitly indicate that we want to use light icons (white icons)
            resources -> true
        ));
  }
}
