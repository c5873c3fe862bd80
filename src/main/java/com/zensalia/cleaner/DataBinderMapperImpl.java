/*
 * Maps Android layout resource ids to the data binding classes built for them, and maps binding
 * tags and BR ids back to layout ids and variable names. getDataBinder turns an R.layout id into a
 * local code from 1 to 16 through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and
 * builds the matching binding. getLayoutId does the reverse, from tag string to layout id, using
 * InnerLayoutIdLookup. Each layout must appear in three places that are kept in step by hand: the
 * static lookup block, a switch case and a TAGS entry. collectDependencies hands on the androidx
 * base adapters mapper so that layouts outside this table can still be resolved.
 */
package com.zensalia.cleaner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AccessDataBindingImpl;
import app.binding.AlarmPermissionBindingImpl;
import app.binding.DangerousAppsBindingImpl;
import app.binding.MlFlowThreatsBindingImpl;
import app.binding.NotificationPermissionBindingImpl;
import app.binding.PopupActionsBindingImpl;
import app.binding.ProgressBindingImpl;
import app.binding.RateUsBindingImpl;
import app.binding.ScanResultsBindingImpl;
import app.binding.StartScreenBindingImpl;
import app.binding.StartTitleBindingImpl;
import app.binding.SubscriptionBindingImpl;
import app.binding.SwipeWebBindingImpl;
import app.binding.ThreatsBindingImpl;
import app.binding.ToolbarBindingImpl;
import app.binding.UpdateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binding class names do not follow the layout names; for example activity_splash yields
 * ProgressBindingImpl and app_toolbar_back_web yields ToolbarBindingImpl, so the switch is the
 * only place that pairs them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not a layout of this mapper".
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 1;

  private static final int LAYOUT_APPTOOLBARBACKWEB = 2;

  private static final int LAYOUT_FRAGMENTACCESSDATA = 3;

  private static final int LAYOUT_FRAGMENTALARMPERMISSION = 4;

  private static final int LAYOUT_FRAGMENTDANGEROUSAPPS = 5;

  private static final int LAYOUT_FRAGMENTFULLSCREENPOPUP = 6;

  private static final int LAYOUT_FRAGMENTMLFLOWTHREATS = 7;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONPERMISSION = 8;

  private static final int LAYOUT_FRAGMENTRATEUS = 9;

  private static final int LAYOUT_FRAGMENTSCANRESULTS = 10;

  private static final int LAYOUT_FRAGMENTSTART = 11;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 12;

  private static final int LAYOUT_FRAGMENTTHREATS = 13;

  private static final int LAYOUT_FRAGMENTUPDATE = 14;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 15;

  private static final int LAYOUT_STARTTITTLELAYOUT = 16;

  /**
   * Keys are R.layout resource ids and values are the local codes 1 to 16; the initial capacity of
   * 16 matches the entry count.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Filled once when the class loads, so the table is complete before any getDataBinder call
    // reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_toolbar_back_web, LAYOUT_APPTOOLBARBACKWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_access_data, LAYOUT_FRAGMENTACCESSDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm_permission, LAYOUT_FRAGMENTALARMPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dangerous_apps, LAYOUT_FRAGMENTDANGEROUSAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_full_screen_popup, LAYOUT_FRAGMENTFULLSCREENPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ml_flow_threats, LAYOUT_FRAGMENTMLFLOWTHREATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_permission, LAYOUT_FRAGMENTNOTIFICATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rate_us, LAYOUT_FRAGMENTRATEUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_results, LAYOUT_FRAGMENTSCANRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_start, LAYOUT_FRAGMENTSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_threats, LAYOUT_FRAGMENTTHREATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update, LAYOUT_FRAGMENTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_tittle_layout, LAYOUT_STARTTITTLELAYOUT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Yields 0 for any layout id not put in the static block, for example a layout from a library
    // module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag check entirely and fall through to null, so a null result means
    // "not handled here" rather than an error.
    if(localizedLayoutId > 0) {
      // The expected tag has the form "layout/<name>_0" and is set on the root view of a binding
      // layout; a null tag means the view was not inflated from such a layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag exactly and throws IllegalArgumentException on a mismatch, so a
      // view whose tag belongs to another layout fails loudly instead of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_APPTOOLBARBACKWEB: {
          if("layout/app_toolbar_back_web_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_toolbar_back_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCESSDATA: {
          if("layout/fragment_access_data_0".equals(tag)) {
            return new AccessDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_access_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARMPERMISSION: {
          if("layout/fragment_alarm_permission_0".equals(tag)) {
            return new AlarmPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDANGEROUSAPPS: {
          if("layout/fragment_dangerous_apps_0".equals(tag)) {
            return new DangerousAppsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dangerous_apps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFULLSCREENPOPUP: {
          if("layout/fragment_full_screen_popup_0".equals(tag)) {
            return new PopupActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_full_screen_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMLFLOWTHREATS: {
          if("layout/fragment_ml_flow_threats_0".equals(tag)) {
            return new MlFlowThreatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ml_flow_threats is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONPERMISSION: {
          if("layout/fragment_notification_permission_0".equals(tag)) {
            return new NotificationPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRATEUS: {
          if("layout/fragment_rate_us_0".equals(tag)) {
            return new RateUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rate_us is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANRESULTS: {
          if("layout/fragment_scan_results_0".equals(tag)) {
            return new ScanResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_results is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTART: {
          if("layout/fragment_start_0".equals(tag)) {
            return new StartScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_start is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTION: {
          if("layout/fragment_subscription_0".equals(tag)) {
            return new SubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHREATS: {
          if("layout/fragment_threats_0".equals(tag)) {
            return new ThreatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_threats is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATE: {
          if("layout/fragment_update_0".equals(tag)) {
            return new UpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if("layout/fragment_web_view_0".equals(tag)) {
            return new SwipeWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_STARTTITTLELAYOUT: {
          if("layout/start_tittle_layout_0".equals(tag)) {
            // start_tittle_layout builds StartTitleBindingImpl, while fragment_start builds
            // StartScreenBindingImpl; the two must not be swapped.
            return new StartTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for start_tittle_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; every known code
    // returns a binding or throws inside the switch.
    return null;
  }

  /**
   * Variant for layouts whose bindings span several root views; no layout here has a case for it,
   * so it returns null for an empty array, an unknown layout, or a known layout with a non-null
   * tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // For known layouts the first view must still carry a tag, so a null tag throws even though
      // no binding is built afterwards.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the binding runtime also consult the base adapters mapper shipped with the androidx
    // data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives the same result as an unknown tag: 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    // The result is kept boxed and checked before unboxing, because HashMap.get returns null for a
    // missing tag and unboxing that would throw.
    Integer layoutId = InnerLayoutIdLookup.TAGS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than the three put in KEYS.
    return InnerBrLookup.KEYS.get(localId);
  }

  /**
   * Names of the bindable BR ids: _all plus the model and viewModel variables.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> KEYS = new SparseArray<String>(3);

    static {
      KEYS.put(BR._all, "_all");
      KEYS.put(BR.model, "model");
      KEYS.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Nested holder, so TAGS is built only when getLayoutId first touches this class; each key is
   * the same tag string that getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> TAGS = new HashMap<String, Integer>(16);

    static {
      TAGS.put("layout/activity_splash_0", R.layout.activity_splash);
      TAGS.put("layout/app_toolbar_back_web_0", R.layout.app_toolbar_back_web);
      TAGS.put("layout/fragment_access_data_0", R.layout.fragment_access_data);
      TAGS.put("layout/fragment_alarm_permission_0", R.layout.fragment_alarm_permission);
      TAGS.put("layout/fragment_dangerous_apps_0", R.layout.fragment_dangerous_apps);
      TAGS.put("layout/fragment_full_screen_popup_0", R.layout.fragment_full_screen_popup);
      TAGS.put("layout/fragment_ml_flow_threats_0", R.layout.fragment_ml_flow_threats);
      TAGS.put("layout/fragment_notification_permission_0", R.layout.fragment_notification_permission);
      TAGS.put("layout/fragment_rate_us_0", R.layout.fragment_rate_us);
      TAGS.put("layout/fragment_scan_results_0", R.layout.fragment_scan_results);
      TAGS.put("layout/fragment_start_0", R.layout.fragment_start);
      TAGS.put("layout/fragment_subscription_0", R.layout.fragment_subscription);
      TAGS.put("layout/fragment_threats_0", R.layout.fragment_threats);
      TAGS.put("layout/fragment_update_0", R.layout.fragment_update);
      TAGS.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
      TAGS.put("layout/start_tittle_layout_0", R.layout.start_tittle_layout);
    }
  }
}
