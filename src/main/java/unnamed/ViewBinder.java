/*
 * Records a layout id for each native ad view type from a binder and reads the sponsored label's
 * text once, at creation. Views are later found by type under a parent. Clickable views come from
 * a depth-first walk of a view tree that skips excluded subtrees and is narrowed to the binder's
 * listed ids when any of them match.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adclient.android.sdk.nativeads.AdClientNativeAdBinder;
import com.adclient.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;
import com.adclient.android.sdk.util.AdClientLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewBinder {

  private Map<ViewType, Integer> viewIds;
  private String sponsoredText;

  /**
   * Shared instance with no ids and no sponsored text, returned when reading ids fails.
   */
  static final ViewBinder EMPTY = new ViewBinder();

  private ViewBinder() {
    viewIds = new HashMap<>();
  }

  @NonNull
  public static ViewBinder createFromView(@NonNull View view,
                                          @NonNull AdClientNativeAdBinder viewBinder) {
    // A fresh binder per call, so the shared EMPTY map is never filled.
    ViewBinder binder = new ViewBinder();
    try {
      binder.putViewId(ViewType.TITLE_TEXT_VIEW, viewBinder.a(ViewType.TITLE_TEXT_VIEW));
      binder.putViewId(ViewType.SUBTITLE_TEXT_VIEW, viewBinder.a(ViewType.SUBTITLE_TEXT_VIEW));
      binder.putViewId(ViewType.DESCRIPTION_TEXT_VIEW, viewBinder.a(ViewType.DESCRIPTION_TEXT_VIEW));
      binder.putViewId(ViewType.SPONSORED_TEXT_VIEW, viewBinder.a(ViewType.SPONSORED_TEXT_VIEW));
      binder.putViewId(ViewType.AGE_TEXT_VIEW, viewBinder.a(ViewType.AGE_TEXT_VIEW));
      binder.putViewId(ViewType.WARNING_TEXT_VIEW, viewBinder.a(ViewType.WARNING_TEXT_VIEW));
      binder.putViewId(ViewType.CALL_TO_ACTION_VIEW, viewBinder.a(ViewType.CALL_TO_ACTION_VIEW));
      binder.putViewId(ViewType.RATING_VIEW, viewBinder.a(ViewType.RATING_VIEW));
      binder.putViewId(ViewType.MAIN_IMAGE_VIEW, viewBinder.a(ViewType.MAIN_IMAGE_VIEW));
      binder.putViewId(ViewType.ICON_IMAGE_VIEW, viewBinder.a(ViewType.ICON_IMAGE_VIEW));
      binder.putViewId(ViewType.PRIVACY_ICON_IMAGE_VIEW,
              viewBinder.a(ViewType.PRIVACY_ICON_IMAGE_VIEW));
      binder.putViewId(ViewType.MEDIA_VIEW, viewBinder.a(ViewType.MEDIA_VIEW));
      // The text is read only here, so later changes to the label are not seen by
      // getSponsoredText.
      View sponsored = view.findViewById(viewBinder.a(ViewType.SPONSORED_TEXT_VIEW));
      if(sponsored != null && sponsored instanceof TextView) {
        binder.sponsoredText = ((TextView) sponsored).getText().toString();
      }
    } catch (ClassCastException e) {
      AdClientLog.w("AdClientSDK", "Could not cast from id in ViewBinder to expected View type",
              e);
      return EMPTY;
    }
    return binder;
  }

  private void putViewId(ViewType viewType, Integer id) {
    viewIds.put(viewType, id);
  }

  public View findView(View parent, ViewType viewType) {
    return parent.findViewById(viewIds.get(viewType));
  }

  public String getSponsoredText() {
    return sponsoredText;
  }

  /**
   * For example, with listed ids [5] and a tree of views with ids 1, 5 and 7, only the view with
   * id 5 is returned; with listed ids [9], none match and all three are returned.
   */
  public List<View> findClickableViews(View parent, AdClientNativeAdBinder binder, List<Integer> collect) {
    List<View> views = new ArrayList<>();
    if(parent != null) {
      views.addAll(collectViews(parent, collect));
    }
    if(binder.a() != null && binder.a().size() > 0) {
      List<View> ret = new ArrayList<>();
      for(View v: views) {
        // Views with no positive id are never matched against the listed ids.
        if(v != null && v.getId() > 0 && binder.a().contains(v.getId())) {
          ret.add(v);
        }
      }
      return ret.size() > 0 ? ret : views;
    } else {
      return views;
    }
  }

  /**
   * Pre-order: each parent is added before its children, and a parent whose id is excluded prunes
   * its whole subtree. A null parent gives an empty list.
   */
  public List<View> collectViews(View parent, List<Integer> exclude) {
    List<View> views = new ArrayList<>();
    if(parent != null) {
      Integer itsId = parent.getId();
      if(exclude != null && exclude.contains(itsId)) {
        return views;
      }
      views.add(parent);
      if(parent instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) parent;
        if(group.getChildCount() > 0) {
          for (int i = 0; i < group.getChildCount(); i++) {
            views.addAll(collectViews(group.getChildAt(i), exclude));
          }
        }
      }
    }
    return views;
  }
}
