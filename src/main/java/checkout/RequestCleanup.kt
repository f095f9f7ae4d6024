package checkout

/** The state [DeferredRequestJob] publishes while it waits for a code: the code prompt. */
typealias RequestCleanup = app.checkout.EnterCode
