/*
 * Lists the payment plans, lets the user pick one and enter a phone number, then sends a payment
 * request. PaymentViewModel loads the plans once when it is created and preselects the first one.
 * selectPlan and pay then update that same state flow. The composable only reads the state and
 * forwards clicks and the typed number. Each new status or error message replaces the previous
 * one.
 */
package com.solsatia.app.presentation.ui.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solsatia.app.domain.model.Plan
import com.solsatia.app.domain.repository.ContentRepository
import com.solsatia.app.domain.repository.DeviceRepository
import com.solsatia.app.domain.repository.PaymentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * selectedPlan stays null until the plans load, and stays null when the plan list is empty.
 */
data class PaymentUiState(val plans: List<Plan> = emptyList(), val selectedPlan: Plan? = null, val message: String? = null)

class PaymentViewModel(
    private val paymentRepo: PaymentRepository,
    private val deviceRepo: DeviceRepository,
    contentRepo: ContentRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(PaymentUiState())
    val uiState: StateFlow<PaymentUiState> = _uiState

    init {
        // This runs once per view model, and the view model lives in the payment Route's store, so
        // leaving and reopening the payment screen loads the plans again.
        viewModelScope.launch {
            try {
                val plans = contentRepo.getPlans()
                // firstOrNull leaves the selection null for an empty list, and pay then sends
                // nothing.
                _uiState.update { it.copy(plans = plans, selectedPlan = plans.firstOrNull()) }
            } catch (e: Exception) {
                // A failure with a null message sets message to null, which hides any earlier
                // text.
                _uiState.update { it.copy(message = e.message) }
            }
        }
    }

    fun selectPlan(plan: Plan) = _uiState.update { it.copy(selectedPlan = plan) }

    /** Sends the payment request for this device and the chosen plan; an empty phone number sends nothing. */
    fun pay(phone: String) {
        // isBlank treats both "" and spaces-only input as empty. The prompt is set and the method
        // returns before any request.
        if (phone.isBlank()) return _uiState.update { it.copy(message = "Weka namba ya simu") }
        // With no plan selected it returns silently, so no request is sent and no message appears.
        val plan = _uiState.value.selectedPlan ?: return
        viewModelScope.launch {
            val message = try {
                "Hali ya malipo: " + paymentRepo.pay(deviceRepo.getDeviceId(), plan.id, phone)
            } catch (e: Exception) {
                // A null exception message clears the shown message instead of reporting the
                // failure.
                e.message
            }
            _uiState.update { it.copy(message = message) }
        }
    }
}

@Composable
fun PaymentScreen(viewModel: PaymentViewModel) {
    val state by viewModel.uiState.collectAsState()
    // Plain remember keeps the number only while this composition lives, so it is lost if the
    // activity is recreated.
    var phone by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Chagua Kifurushi", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        state.plans.forEach { plan ->
            Row(
                Modifier.fillMaxWidth().selectable(plan == state.selectedPlan) { viewModel.selectPlan(plan) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = plan == state.selectedPlan, onClick = null)
                Text("${plan.name} - TSh ${plan.price}")
            }
        }
        OutlinedTextField(phone, { phone = it }, label = { Text("Namba ya simu") })
        Button(onClick = { viewModel.pay(phone) }) { Text("Lipa") }
        state.message?.let { Text(it) }
    }
}
