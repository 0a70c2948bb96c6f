/*
 * Attaches debouncing click listeners to the two choice views of a RegisterChoiceActivity, both
 * routed to its onViewClicked with the clicked view. No fields are bound, so unbind has nothing to
 * clear.
 */
package com.valtavik.ordermanage.view.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.ordermanage.R;

public class RegisterChoiceActivity$$ViewBinder<T extends RegisterChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up only to receive a listener, and a missing id makes findRequiredView
    // throw before that view's listener is set.
    view = finder.findRequiredView(source, R.id.tv_register_choice_comp, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register_choice_person, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
