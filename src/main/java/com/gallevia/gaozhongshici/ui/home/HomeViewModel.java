/*
 * A ViewModel with no state or methods of its own.
 */
package com.gallevia.gaozhongshici.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
