/*
 * Holds a single boolean, active, that a status response reports.
 */
package com.fenlano.app.data.model.response

data class DBSStatusResponseModel(val active: Boolean)
