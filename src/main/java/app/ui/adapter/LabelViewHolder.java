/*
 * Shows a single label row in one of three forms chosen by the constructor: a header title, a
 * section title, or a dedicated access heading built on an AccountService binding. The stored
 * variant decides which cast bind applies, so the item must match it. Variant 0 expects a
 * ServerListItemHeader and variant 1 a ServerListItemSectionTitle; anything else fails the cast.
 */
package app.ui.adapter;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import app.coordinator.AccountService;
import app.ui.views.TextViewBinding;

import com.fenlano.app.R;

import kotlin.jvm.internal.Intrinsics;

public final class LabelViewHolder extends ServerListViewHolder {
    public final int variant;
    public final ViewBinding binding;

    public LabelViewHolder(TextViewBinding textViewBinding) {
        super(textViewBinding.getRoot());
        this.variant = 0;
        this.binding = textViewBinding;
    }

    /**
     * The byte parameter only separates this overload from the variant 0 constructor, and its
     * value is never read.
     */
    public LabelViewHolder(TextViewBinding textViewBinding, byte b) {
        super(textViewBinding.getRoot());
        this.variant = 1;
        this.binding = textViewBinding;
    }

    @Override
    public final void bind(RowItem rowItem) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(rowItem, "item");
                ((TextViewBinding) this.binding).text.setText(((ServerListItemHeader) rowItem).titleRes);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(rowItem, "item");
                ((TextViewBinding) this.binding).text.setText(((ServerListItemSectionTitle) rowItem).titleRes);
                break;
            default:
                // Variant 2 ignores the item's content; it shows fixed text and hides the subtitle
                // and the action button.
                Intrinsics.checkNotNullParameter(rowItem, "item");
                AccountService accountService = (AccountService) this.binding;
                ((TextView) accountService.title).setText(R.string.dedicated_access);
                ((TextView) accountService.subtitle).setVisibility(8);
                ((AppCompatButton) accountService.actionButton).setVisibility(8);
                break;
        }
    }

    public LabelViewHolder(AccountService accountService) {
        super(accountService.getRoot());
        this.variant = 2;
        this.binding = accountService;
    }
}
