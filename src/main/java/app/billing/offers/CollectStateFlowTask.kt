package app.billing.offers

import com.fenlaNoPlaceholder
