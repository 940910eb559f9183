/*
 * Connects data-binding layouts to their generated binding classes. The static layoutIds table
 * turns a layout resource id into a case number from 1 to 11. getDataBinder switches on that
 * number, checks that the root view's tag is exactly the tag string for that layout, and builds
 * the matching binding. getLayoutId goes the other way, from tag string to resource id, using the
 * LayoutTags table. The tables have to stay in step: a new layout needs a layoutIds entry, a
 * switch case, and a tagToId entry.
 */
package com.fenletor.gyazo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.WebViewBindingImpl;
import app.databinding.LoginBindingImpl;
import app.databinding.MainBindingImpl;
import app.databinding.ShareImageBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.RecyclerSwitchBindingImpl;
import app.databinding.ButtonBarBindingImpl;
import app.databinding.SyncSettingsBindingImpl;
import app.databinding.AvatarBindingImpl;
import app.databinding.ImageUriBindingImpl;
import app.databinding.TextSwitchBindingImpl;

import app.di2.LayoutResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Maps each layout resource id to a switch case number. SparseIntArray.get returns 0 for an id
    * that is not stored, and the callers read 0 as "not one of these layouts".
    */
   private static final SparseIntArray layoutIds = new SparseIntArray(11);

   static {
      // The numbers 1 to 11 are used only as the switch labels in getDataBinder, so each one has
      // to match its case there.
      layoutIds.put(LayoutResourceIds.activity_licenses, 1);
      layoutIds.put(LayoutResourceIds.activity_login, 2);
      layoutIds.put(LayoutResourceIds.activity_main, 3);
      layoutIds.put(LayoutResourceIds.activity_share_image, 4);
      layoutIds.put(LayoutResourceIds.activity_sync_directory_list, 5);
      layoutIds.put(LayoutResourceIds.activity_sync_image_list, 6);
      layoutIds.put(LayoutResourceIds.activity_sync_required_permission_missing, 7);
      layoutIds.put(LayoutResourceIds.dialog_sync_settings, 8);
      layoutIds.put(LayoutResourceIds.item_sync_directory, 9);
      layoutIds.put(LayoutResourceIds.item_sync_image, 10);
      layoutIds.put(LayoutResourceIds.view_setting_switch_row, 11);
   }

   @Override
   public List collectDependencies() {
      // The library's base-adapters mapper is returned as the single dependency mapper alongside
      // this one.
      ArrayList dependencies = new ArrayList(1);
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return dependencies;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // The parameter is reused to hold the case number. A resource id missing from the table
      // gives 0, and the method then returns null without looking at the view.
      layoutId = this.layoutIds.get(layoutId);
      if (layoutId > 0) {
         Object tag = view.getTag();
         if (tag == null) {
            // A known layout whose root view has no tag fails here instead of returning null.
            throw new RuntimeException("view must have a tag");
         }

         switch(layoutId) {
         case 1:
            // Worked example: the activity_licenses resource id maps to 1, and the tag must equal
            // "layout/activity_licenses_0" to produce a WebViewBindingImpl. Any other tag, such as
            // "layout/activity_main_0", throws IllegalArgumentException with the received tag in
            // the message.
            if ("layout/activity_licenses_0".equals(tag)) {
               return new WebViewBindingImpl(component, view);
            }

            StringBuilder message = new StringBuilder();
            message.append("The tag for activity_licenses is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         case 2:
            if ("layout/activity_login_0".equals(tag)) {
               return new LoginBindingImpl(component, view);
            }

            message = new StringBuilder();
            message.append("The tag for activity_login is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         case 3:
            if ("layout/activity_main_0".equals(tag)) {
               return new MainBindingImpl(component, view);
            }

            message = new StringBuilder();
            message.append("The tag for activity_main is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         case 4:
            if ("layout/activity_share_image_0".equals(tag)) {
               return new ShareImageBindingImpl(component, view);
            }

            message = new StringBuilder();
            message.append("The tag for activity_share_image is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         case 5:
            if ("layout/activity_sync_directory_list_0".equals(tag)) {
               // The binding class chosen for each case does not follow the layout name. Here
               // activity_sync_directory_list gets SettingsBindingImpl, so it is the switch itself
               // that decides the pairing.
               return new SettingsBindingImpl(component, view);
            }

            message = new StringBuilder();
            message.append("The tag for activity_sync_directory_list is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         case 6:
            if ("layout/activity_sync_image_list_0".equals(tag)) {
               return new RecyclerSwitchBindingImpl(component, view);
            }

            message = new StringBuilder();
            message.append("The tag for activity_sync_image_list is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         case 7:
            if ("layout/activity_sync_required_permission_missing_0".equals(tag)) {
               return new ButtonBarBindingImpl(component, view);
            }

            message = new StringBuilder();
            message.append("The tag for activity_sync_required_permission_missing is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         case 8:
            if ("layout/dialog_sync_settings_0".equals(tag)) {
               return new SyncSettingsBindingImpl(component, view);
            }

            message = new StringBuilder();
            message.append("The tag for dialog_sync_settings is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         case 9:
            if ("layout/item_sync_directory_0".equals(tag)) {
               return new AvatarBindingImpl(component, view);
            }

            message = new StringBuilder();
            message.append("The tag for item_sync_directory is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         case 10:
            if ("layout/item_sync_image_0".equals(tag)) {
               return new ImageUriBindingImpl(component, view);
            }

            message = new StringBuilder();
            message.append("The tag for item_sync_image is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         case 11:
            if ("layout/view_setting_switch_row_0".equals(tag)) {
               return new TextSwitchBindingImpl(component, view);
            }

            message = new StringBuilder();
            message.append("The tag for view_setting_switch_row is invalid. Received: ");
            message.append(tag);
            throw new IllegalArgumentException(message.toString());
         default:
            return null;
         }
      } else {
         return null;
      }
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      if (views != null && views.length != 0) {
         // For a known layout and a non-empty array, only the first view's tag is checked. The
         // method returns null for every input.
         if (this.layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
         }
      }

      return null;
   }

   @Override
   public String convertBrIdToString(int localId) {
      return null;
   }

   @Override
   public int getLayoutId(String tag) {
      // Returns 0 when the tag is null or not in tagToId. Otherwise it returns the layout resource
      // id, for example "layout/activity_main_0" gives LayoutResourceIds.activity_main.
      byte defaultId = 0;
      int layoutId;
      if (tag == null) {
         layoutId = defaultId;
      } else {
         Integer id = (Integer)DataBinderMapperImpl.LayoutTags.tagToId.get(tag);
         layoutId = defaultId;
         if (id != null) {
            layoutId = id;
         }
      }

      return layoutId;
   }

   private abstract static class LayoutTags {
      /**
       * Holds the reverse mapping, from tag to resource id. It sits in a nested class, so the map
       * is built when getLayoutId first touches LayoutTags, not when DataBinderMapperImpl loads.
       */
      static final HashMap tagToId;

      static {
         tagToId = new HashMap(11);
         tagToId.put("layout/activity_licenses_0", LayoutResourceIds.activity_licenses);
         tagToId.put("layout/activity_login_0", LayoutResourceIds.activity_login);
         tagToId.put("layout/activity_main_0", LayoutResourceIds.activity_main);
         tagToId.put("layout/activity_share_image_0", LayoutResourceIds.activity_share_image);
         tagToId.put("layout/activity_sync_directory_list_0", LayoutResourceIds.activity_sync_directory_list);
         tagToId.put("layout/activity_sync_image_list_0", LayoutResourceIds.activity_sync_image_list);
         tagToId.put("layout/activity_sync_required_permission_missing_0", LayoutResourceIds.activity_sync_required_permission_missing);
         tagToId.put("layout/dialog_sync_settings_0", LayoutResourceIds.dialog_sync_settings);
         tagToId.put("layout/item_sync_directory_0", LayoutResourceIds.item_sync_directory);
         tagToId.put("layout/item_sync_image_0", LayoutResourceIds.item_sync_image);
         tagToId.put("layout/view_setting_switch_row_0", LayoutResourceIds.view_setting_switch_row);
      }
   }
}
