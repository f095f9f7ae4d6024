/*
 * Coroutine body that presents one PromptEvent on the main fragment, taking the first of four
 * matching paths. With a server and a presenter it builds a sheet offering to connect to that
 * server; with hasAction and a presenter it builds a sheet with text and an action button; with
 * hasOffer and a presenter it hands the event to presenter.handleOffer; otherwise it shows a plain
 * alert dialog. A null presenter therefore always leads to the alert dialog, and a server event
 * wins over hasAction and hasOffer.
 */
package app.billing.offers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.MainFragment;

import A5.ActivityMainBinding;
import A5.OfferPresenter;
import N3.ServerLabels;
import T3.DialogClickAction;
import V3.FlagResources;
import c1.DialogBuilder;
import app.login.SwitchAction;
import d5.Unit;
import app.breach.ui.BreachViews;
import h5.Continuation;
import i.DialogParams;
import app.inapp.DismissAction;
import app.inapp.SheetBuilder;
import j5.SuspendLambda;
import app.connection2.PromptEvent;
import q5.Function2;

public final class ServerRowLoader extends SuspendLambda implements Function2 {
    public Object event;
    public final OfferPresenter presenter;
    public final MainFragment fragment;

    public ServerRowLoader(OfferPresenter presenter, MainFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ServerRowLoader loader = new ServerRowLoader(this.presenter, this.fragment, continuation);
        loader.event = obj;
        return loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every emitted value must be a PromptEvent; each one gets its own instance and runs to
        // completion at once.
        ServerRowLoader loader = (ServerRowLoader) create((PromptEvent) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Integer dp10 = 10;
        PromptEvent event = (PromptEvent) this.event;
        com.bumptech.glide.c_2.J(obj);
        ServerConfig serverConfig = event.server;
        String message = event.message;
        String title = event.title;
        int centerAlign = 2;
        OfferPresenter presenter = this.presenter;
        Unit unit = Unit.INSTANCE;
        MainFragment fragment = this.fragment;
        if (serverConfig != null && presenter != null) {
            // sheet offering to connect to the given server
            Context context = fragment.requireContext();
            // The label falls back from the server's connection label to its hostname to an empty
            // string, so the chip text is never null.
            String label = ServerLabels.connectionLabel(serverConfig);
            if (label == null) {
                label = serverConfig.getHostname();
                if (label == null) {
                    label = "";
                }
            }
            String flagUrl = serverConfig.getFlagUrl();
            // The connect button's SwitchAction below receives this action along with the sheet.
            ServerAction connectAction = new ServerAction(fragment, serverConfig, 2);
            Integer flagSize = 20;
            ActivityMainBinding sheet = SheetBuilder.create(context, false);
            BreachViews views = (BreachViews) sheet.second;
            SheetBuilder.setIcon(sheet, 2131231493);
            String sheetTitle = context.getString(2131951900);
            SheetBuilder.setTitle(sheet, sheetTitle);
            LinearLayout chip = new LinearLayout(context);
            chip.setOrientation(0);
            chip.setGravity(16);
            Integer dp8 = 8;
            int startPadding = views.dp(dp8);
            int endPadding = views.dp(14);
            // Start and end padding become 8dp and 14dp while the top and bottom padding stay as
            // they were.
            chip.setPadding(startPadding, chip.getPaddingTop(), endPadding, chip.getPaddingBottom());
            chip.setBackground(SheetBuilder.pillBackground(views.context.getColor(2131100703), views.dp(17)));
            ImageView flagView = new ImageView(context);
            flagView.setImportantForAccessibility(2);
            // The flag is only requested when a URL exists; the image view is added either way, so
            // the chip keeps its 20dp slot even without a flag.
            if (flagUrl != null) {
                ((com.bumptech.glide.j) com.bumptech.glide.b_2.b(context).r.f(context).m(FlagResources.getFlagResource(context, flagUrl)).c())
                        .z(flagView);
            }
            chip.addView(flagView, new LinearLayout.LayoutParams(views.dp(flagSize), views.dp(flagSize)));
            TextView labelView = BreachViews.createText(views, label, 14.0F, 2131100705, false, 56);
            labelView.setMaxLines(1);
            labelView.setEllipsize(TextUtils.TruncateAt.END);
            labelView.setPadding(views.dp(dp8), labelView.getPaddingTop(), labelView.getPaddingRight(), labelView.getPaddingBottom());
            chip.addView(labelView);
            ViewGroup container = (LinearLayout) sheet.first;
            LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(-2, views.dp(Integer.valueOf(34)));
            chipParams.topMargin = views.dp(dp10);
            container.addView(chip, chipParams);
            String body = context.getString(2131951899);
            SheetBuilder.addText(sheet, body, 0.0F, 2131100701, 4);
            TextView[] buttons = new TextView[2];
            String connectText = context.getString(2131951889);
            buttons[0] = SheetBuilder.addButton(sheet, connectText, true, new SwitchAction(13, sheet, connectAction));
            String cancelText = context.getString(2131951892);
            buttons[1] = SheetBuilder.addButton(sheet, cancelText, false, new DismissAction(sheet, 1));
            SheetBuilder.addButtonRow(sheet, buttons, 20);
            SheetBuilder.show(sheet);
            return unit;
        }
        // Reaching this point with a presenter means serverConfig is null, because the branch
        // above takes every non-null server when a presenter exists.
        if (event.hasAction && presenter != null) {
            Context context = fragment.requireContext();
            String sheetTitle = title == null ? "" : title;
            FragmentTask task = new FragmentTask(fragment, 5);
            ActivityMainBinding sheet = SheetBuilder.create(context, false);
            SheetBuilder.setIcon(sheet, 2131231492);
            SheetBuilder.setTitle(sheet, sheetTitle);
            // message is dereferenced without a null check, so events reaching this path must
            // carry a non-null message; an empty one adds no text.
            if (message.length() > 0) {
                SheetBuilder.addText(sheet, message, 0.0F, 2131100701, 20);
            }
            String hint = context.getString(2131952310);
            SheetBuilder.addText(sheet, hint, 15.0F, 2131100705, 16);
            String closeText = context.getString(2131952184);
            TextView closeButton = SheetBuilder.addButton(sheet, closeText, false, new DismissAction(sheet, 3));
            // The action button starts with empty text because its icon is tinted from the
            // button's own text colour, which can only be read once the button exists.
            TextView actionButton = SheetBuilder.addButton(sheet, "", true, new SwitchAction(14, sheet, task));
            String actionText = context.getString(2131952315);
            CharSequence buttonText = actionText;
            int currentTextColor = actionButton.getCurrentTextColor();
            int iconSize = ((BreachViews) sheet.second).dp(dp10);
            Resources resources = context.getResources();
            Resources.Theme theme = context.getTheme();
            Drawable drawable = resources.getDrawable(2131231324, theme);
            if (drawable != null) {
                // mutate gives this button its own drawable state, so the tint and bounds do not
                // change other uses of the same drawable resource.
                Drawable icon = drawable.mutate();
                if (icon != null) {
                    // trailing icon tinted like the button text
                    icon.setTint(currentTextColor);
                    icon.setBounds(0, 0, iconSize, iconSize);
                    // ImageSpan alignment 2 is ALIGN_CENTER, available from API 29; older versions
                    // fall back to 1, ALIGN_BASELINE.
                    int align = Build.VERSION.SDK_INT < 29 ? 1 : centerAlign;
                    // The en space separates text from icon, and the final plain space is the
                    // character the icon replaces: for "Go" the string is 4 chars long and the
                    // span below covers index 3 to 4.
                    SpannableString spannable = new SpannableString(actionText.concat("\u2002 "));
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                    spannable.setSpan(new ImageSpan(icon, align), spannable.length() - 1, spannable.length(), 33);
                    buttonText = spannable;
                }
            }
            actionButton.setText(buttonText);
            SheetBuilder.addButtonRow(sheet, new TextView[]{actionButton, closeButton}, 16);
            SheetBuilder.show(sheet);
            return unit;
        }
        if (event.hasOffer && presenter != null) {
            presenter.handleOffer(event, new ServerAction(serverConfig, fragment));
            return unit;
        }
        DialogBuilder builder = new DialogBuilder(fragment.requireActivity());
        DialogParams params = (DialogParams) builder.params;
        params.title = title;
        // An empty message is passed as null rather than as an empty string.
        params.message = message.length() == 0 ? null : message;
        // With a server the positive button connects through DialogClickAction and the negative
        // button has no listener; without one only a positive button with no listener is added.
        if (serverConfig != null) {
            builder.setPositiveButton(2131951889, new DialogClickAction(5, fragment, serverConfig));
            builder.setNegativeButton(2131951892, null);
        } else {
            builder.setPositiveButton(2131952184, null);
        }
        // -1 is DialogInterface.BUTTON_POSITIVE; focusing it lets keyboard and remote users
        // confirm straight away, and the null check covers a dialog without that button.
        View positiveButton = builder.show().getButton(-1);
        if (positiveButton != null) {
            positiveButton.requestFocus();
        }
        return unit;
    }
}
