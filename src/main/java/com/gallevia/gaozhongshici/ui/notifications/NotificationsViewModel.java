/*
 * A ViewModel with no state or methods of its own.
 */
package com.gallevia.gaozhongshici.ui.notifications;

import androidx.lifecycle.ViewModel;

public class NotificationsViewModel extends ViewModel {
}
