/*
 * Connects each text field of an order row's holder to its view in the row layout, and clears them
 * again on unbind so the holder no longer refers to the views.
 */
package com.brinevik.xyb.ui.find.electronicbill.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinevik.xyb.R;

/**
 * Assigns the view holder's views by resource id, as ButterKnife.bind(holder, itemView) asks.
 */
public class ElectronicBillAdapter$ViewItemHodle_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell a first call from a repeated
   * one.
   */
  private ElectronicBillAdapter.ViewItemHodle target;

  @UiThread
  public ElectronicBillAdapter$ViewItemHodle_ViewBinding(ElectronicBillAdapter.ViewItemHodle target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the row or is not a
    // TextView, so the layout and the holder fields must stay in step.
    target.txt_orderNum = Utils.findRequiredViewAsType(source, R.id.txt_orderNum, "field 'txt_orderNum'", TextView.class);
    target.txt_Phone = Utils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'txt_Phone'", TextView.class);
    target.txt_Name = Utils.findRequiredViewAsType(source, R.id.txt_Name, "field 'txt_Name'", TextView.class);
    target.txt_lookDetail = Utils.findRequiredViewAsType(source, R.id.txt_lookDetail, "field 'txt_lookDetail'", TextView.class);
    target.txt_clothNum = Utils.findRequiredViewAsType(source, R.id.txt_clothNum, "field 'txt_clothNum'", TextView.class);
    target.txt_totalPrice = Utils.findRequiredViewAsType(source, R.id.txt_totalPrice, "field 'txt_totalPrice'", TextView.class);
    target.txt_Time = Utils.findRequiredViewAsType(source, R.id.txt_Time, "field 'txt_Time'", TextView.class);
    target.txt_input = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'txt_input'", TextView.class);
    target.txt_clothStatus = Utils.findRequiredViewAsType(source, R.id.txt_clothStatus, "field 'txt_clothStatus'", TextView.class);
    target.txt_payStatus = Utils.findRequiredViewAsType(source, R.id.txt_payStatus, "field 'txt_payStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicBillAdapter.ViewItemHodle target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the holder before its fields are cleared.
    this.target = null;

    // Every field set in the constructor is cleared here.
    target.txt_orderNum = null;
    target.txt_Phone = null;
    target.txt_Name = null;
    target.txt_lookDetail = null;
    target.txt_clothNum = null;
    target.txt_totalPrice = null;
    target.txt_Time = null;
    target.txt_input = null;
    target.txt_clothStatus = null;
    target.txt_payStatus = null;
  }
}
