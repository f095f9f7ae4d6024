/*
 * Coroutine body that turns a Message into an error popup over the fragment's activity. create
 * stores the emitted message. invokeSuspend resolves it to text, given directly or looked up from
 * a string resource, then queues an ERROR dialog with one button through PopupPresenter.
 */
package app.billing.ui;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;
import kotlin.collections.CollectionsKt;
import com.fenlano.app.ui.ultra.UltraUserFragment;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.dialog.Action;
import app.dialog.DialogType;
import app.dialog.PopupPresenter;
import app.dialog.RawText;
import app.dialog.ResourceText;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ShowErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Holds the message passed to create; invokeSuspend reads it back before doing any work.
    */
   public Object words;
   public final UltraUserFragment fragment;

   public ShowErrorCoroutine(UltraUserFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object words, Continuation completion) {
      ShowErrorCoroutine coroutine = new ShowErrorCoroutine(this.fragment, completion);
      coroutine.words = words;
      return (Continuation)coroutine;
   }

   @Override
   public Object invoke(Object words, Object completion) {
      // The body never suspends, so it runs to completion here and returns Unit.
      ShowErrorCoroutine coroutine = (ShowErrorCoroutine)this.create((Message)words, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Message message = (Message)this.words;
      ResultKt.throwOnFailure(result);
      Fragment host = this.fragment;
      // requireActivity and requireContext throw if the fragment is detached, so this must run
      // while it is attached.
      FragmentActivity hostActivity = host.requireActivity();
      DialogType type = DialogType.ERROR;
      Context context = host.requireContext();
      LayoutInflater.from(context);
      float density = context.getResources().getDisplayMetrics().density;
      Intrinsics.checkNotNullParameter(message, "words");
      String text;
      if (message instanceof TextMessage) {
         text = ((TextMessage)message).text;
      } else {
         // Any Message that is neither a TextMessage nor a ResIdMessage ends in
         // NoWhenBranchMatchedException.
         if (!(message instanceof ResIdMessage)) {
            throw new NoWhenBranchMatchedException();
         }

         text = context.getString(((ResIdMessage)message).resId);
         Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
      }

      RawText rawText = new RawText(text);
      // The button text is a string resource with an empty argument list.
      List noArgs = CollectionsKt.listOf(new Object[0]);
      ResourceText buttonText = new ResourceText(2131952668, noArgs);
      Action action = new Action(buttonText);
      // The dialog carries the ERROR type, the resolved body text and the single action; the other
      // slots are null.
      PopupPresenter.enqueue(hostActivity, new app.dialog.Message(type, null, rawText, null, null, action, null, null, null, null, null, 4056));
      return Unit.INSTANCE;
   }
}
