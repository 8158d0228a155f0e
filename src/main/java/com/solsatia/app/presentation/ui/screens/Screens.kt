/*
 * Holds the main screens and their view models. HomeViewModel loads all home content into one
 * state, and the home, category and schedules screens read that same instance. PlayerViewModel
 * fetches a stream URL and reports watch time until the trial runs out, and PlayerScreen then
 * calls onPaywall. PaywallViewModel reads the trial status once, and ProfileViewModel reads the
 * device id once. Lists are built with lazy rows and columns and given a key per entry.
 */
package com.solsatia.app.presentation.ui.screens

import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solsatia.app.domain.model.Banner
import com.solsatia.app.domain.model.Category
import com.solsatia.app.domain.model.Channel
import com.solsatia.app.domain.model.TrialStatus
import com.solsatia.app.domain.repository.ContentRepository
import com.solsatia.app.domain.repository.DeviceRepository
import com.solsatia.app.domain.repository.StreamRepository
import com.solsatia.app.domain.usecase.GetStreamSessionUseCase
import com.solsatia.app.domain.usecase.TrackTrialWatchUseCase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HomeViewModel(private val contentRepository: ContentRepository) : ViewModel() {
    private val _uiState = MutableStateFlow<HomeUiState>(HomeUiState.Loading())
    val uiState: StateFlow<HomeUiState> = _uiState

    init {
        // Loading starts when the view model is created, so the first screen leaves Loading
        // without any user action.
        load()
    }

    fun load() {
        // State is reset to Loading before each request, so a retry from the error view shows the
        // spinner again.
        _uiState.value = HomeUiState.Loading()
        viewModelScope.launch {
            // The five calls run one after another, and each fetches the content document again.
            // Success is produced only if all five succeed, and any single failure turns the whole
            // state into Error. A launch started earlier is not cancelled, so whichever run
            // finishes last sets the state.
            _uiState.value = try {
                HomeUiState.Success(
                    banners = contentRepository.getBanners(),
                    categories = contentRepository.getCategories(),
                    channels = contentRepository.getChannels(),
                    maintenance = contentRepository.isMaintenance(),
                    schedules = contentRepository.getSchedules()
                )
            } catch (e: Exception) {
                HomeUiState.Error(e.message ?: "Imeshindwa kupakia maudhui")
            }
        }
    }

    /**
     * Reads the state as it is at call time, and returns an empty list whenever the state is not
     * Success.
     */
    fun getChannelsByCategory(categoryId: String): List<Channel> =
        (_uiState.value as? HomeUiState.Success)?.channels.orEmpty().filter { it.categoryId == categoryId }
}

@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    onNavigateToPlayer: (String) -> Unit,
    onNavigateToCategory: (String, String) -> Unit,
    onNavigateToSchedules: () -> Unit,
    onNavigateToProfile: () -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Karibu", Modifier.weight(1f), fontSize = 22.sp, fontWeight = FontWeight.Bold)
            TextButton(onClick = onNavigateToProfile) {
                Icon(Icons.Default.Person, null)
                Text("Profile")
            }
        }
        when (val s = state) {
            is HomeUiState.Loading -> CircularProgressIndicator(Modifier.padding(32.dp).align(Alignment.CenterHorizontally))
            is HomeUiState.Error -> Column(Modifier.padding(16.dp)) {
                Text(s.message, color = Color(0xFFEF4444))
                Button(onClick = viewModel::load) { Text("Jaribu Tena") }
            }
            is HomeUiState.Success -> LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // The maintenance flag only adds a notice; categories and banners are still listed
                // below it.
                if (s.maintenance) {
                    item { Text("Huduma iko kwenye matengenezo", Modifier.padding(horizontal = 16.dp), color = Color(0xFFFF9800)) }
                }
                val slider = HeroAutoSliderItem(s.banners, s.channels, onNavigateToPlayer, onNavigateToSchedules)
                item { slider(this) }
                val content = CategoryItemContent(s.categories, viewModel, onNavigateToPlayer, onNavigateToCategory)
                // Category ids are the item keys, so they must be unique within the list, because
                // a lazy list rejects duplicate keys.
                items(
                    s.categories.size,
                    CategoryKeyLambda({ (it as Category).id }, s.categories),
                    CategoryContentTypeLambda(CategoryNullKey, s.categories)
                ) { content(this, it) }
            }
        }
    }
}

@Composable
fun ModernCategoryRow(
    category: Category,
    channels: List<Channel>,
    onChannelClick: (Channel) -> Unit,
    onSeeMoreClick: () -> Unit
) {
    Column {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(category.name, Modifier.weight(1f), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            TextButton(onClick = onSeeMoreClick) { Text("Ona Zaidi") }
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp), contentPadding = PaddingValues(horizontal = 16.dp)) {
            channelItems(channels, onChannelClick)
        }
    }
}

/** One ModernChannelCard per channel, keyed by its id. */
internal fun LazyListScope.channelItems(channels: List<Channel>, onChannelClick: (Channel) -> Unit) {
    val content = ChannelItemContent(channels, onChannelClick)
    // Channel ids are the item keys here, so one list must not hold the same id twice.
    items(
        channels.size,
        ChannelKeyLambda({ (it as Channel).id }, channels),
        ChannelContentTypeLambda(ChannelNullKey, channels)
    ) { content(this, it) }
}

@Composable
fun ModernChannelCard(channel: Channel, onClick: (Channel) -> Unit) {
    Box(
        Modifier.size(140.dp, 90.dp).background(Color(0xFF1E293B), RoundedCornerShape(12.dp)).clickable { onClick(channel) },
        contentAlignment = Alignment.Center
    ) {
        Text(channel.name, color = Color.White, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun HeroAutoSlider(
    banners: List<Banner>,
    channels: List<Channel>,
    onNavigateToPlayer: (String) -> Unit,
    onNavigateToSchedules: () -> Unit
) {
    // The page count is read from the banner list, so an empty list gives a pager with no pages.
    val pagerState = rememberPagerState { banners.size }
    // The effect is keyed on the list, so a new banner list restarts the loop. With zero or one
    // banner the loop never runs. The index wraps around: with 3 banners, page 2 moves to (2 + 1)
    // % 3 = 0.
    LaunchedEffect(banners) {
        while (banners.size > 1) {
            delay(5_000)
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % banners.size)
        }
    }
    Column(Modifier.padding(horizontal = 16.dp)) {
        HorizontalPager(pagerState, pageSpacing = 12.dp) { page ->
            val banner = banners[page]
            Column(
                Modifier.fillMaxWidth().height(160.dp).background(Color(0xFF7C3AED), RoundedCornerShape(16.dp))
                    .clickable { onNavigateToPlayer(banner.channelId) }.padding(16.dp),
                verticalArrangement = Arrangement.Bottom
            ) {
                Text(banner.title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // If no channel has the banner's channelId, this line shows empty text.
                Text(channels.find { it.id == banner.channelId }?.name.orEmpty(), color = Color.White.copy(alpha = 0.8f))
            }
        }
        TextButton(onClick = onNavigateToSchedules) { Text("Ratiba ya Vipindi") }
    }
}

@Composable
fun CategoryScreen(name: String, channels: List<Channel>, onNavigateToPlayer: (String) -> Unit, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        TopBar(name, onBack)
        LazyColumn(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            channelItems(channels) { onNavigateToPlayer(it.id) }
        }
    }
}

/**
 * startTime is in epoch milliseconds, because it is passed to Date(long).
 */
data class ScheduleItem(val channelId: String, val channelName: String, val title: String, val startTime: Long)

/** The programmes that start on the calendar day of date. */
internal fun schedulesOn(schedules: List<ScheduleItem>, date: Date): List<ScheduleItem> {
    /**
     * Comparison is by the yyyyMMdd string in the device's time zone. So items at 00:10 and 23:50
     * on the 4th both format to the same day and match a date on the 4th.
     */
    val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    return schedules.filter { day.format(Date(it.startTime)) == day.format(date) }
}

internal class SelectDateAction(private val date: Date, private val selectedDate: MutableState<Date>) : () -> Unit {
    override fun invoke() {
        selectedDate.value = date
    }
}

@Composable
fun TopBar(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack, content = SchedulesScreenSingletons.backIcon)
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun SchedulesScreen(viewModel: HomeViewModel, onNavigateToPlayer: (String) -> Unit, onBack: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    // Builds today plus the next six days, each at the current time of day. remember fixes the
    // list while the screen is shown, so it does not roll over at midnight.
    val dates = remember { List(7) { Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, it) }.time } }
    // Today is selected when the screen opens.
    val selectedDate = remember { mutableStateOf(dates[0]) }
    // Recomputed on every recomposition. It stays empty until the home state is Success.
    val shown = schedulesOn((state as? HomeUiState.Success)?.schedules.orEmpty(), selectedDate.value)
    Column(Modifier.fillMaxSize()) {
        TopBar("Ratiba", onBack)
        val dateContent = SchedulesDateItemContent(dates, selectedDate)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(horizontal = 16.dp)) {
            // Each date's millisecond time is its key, and the seven dates all differ by whole
            // days.
            items(dates.size, ItemKeyLookup({ (it as Date).time }, dates), ItemContentType(NullItemKey, dates)) {
                dateContent(this, it)
            }
        }
        if (shown.isEmpty()) {
            Text("Hakuna vipindi siku hii", Modifier.padding(16.dp), color = Color.Gray)
        }
        val content = SchedulesChannelItemContent(shown) { onNavigateToPlayer(it.channelId) }
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The key is channel id plus start time, so two programmes on one channel with the
            // same start time would collide.
            items(
                shown.size,
                ItemKeyLookup({ (it as ScheduleItem).run { "$channelId@$startTime" } }, shown),
                ItemContentType(NullItemKey, shown)
            ) { content(this, it) }
        }
    }
}

@Composable
fun ModernDateItem(date: Date, isSelected: Boolean, onClick: () -> Unit) {
    Column(
        Modifier.width(56.dp).background(if (isSelected) Color(0xFF8B5CF6) else Color(0xFF1E293B), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick).padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Short weekday name in the device locale.
        Text(SimpleDateFormat("EEE", Locale.getDefault()).format(date), color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
        Text(SimpleDateFormat("dd", Locale.getDefault()).format(date), color = Color.White, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun ModernScheduleCard(item: ScheduleItem, onClick: (ScheduleItem) -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(Color(0xFF1E293B), RoundedCornerShape(12.dp)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Start time as 24-hour local time.
        Text(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(item.startTime)), color = Color(0xFF8B5CF6), fontWeight = FontWeight.Bold)
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(item.title, color = Color.White, fontWeight = FontWeight.Bold)
            Text(item.channelName, color = Color.Gray, fontSize = 12.sp)
        }
        Button(
            onClick = { onClick(item) },
            colors = ButtonDefaults.buttonColors(containerColor = Color.White),
            content = SchedulesScreenSingletons.watchLiveLabel
        )
    }
}

class ProfileViewModel(deviceRepository: DeviceRepository, contentRepository: ContentRepository) : ViewModel() {
    private val _deviceId = MutableStateFlow("")
    val deviceId: StateFlow<String> = _deviceId

    init {
        // deviceId stays "" until this read completes, so the profile briefly shows an empty id.
        viewModelScope.launch { _deviceId.value = deviceRepository.getDeviceId() }
    }
}

@Composable
fun ProfileScreen(viewModel: ProfileViewModel, onBack: () -> Unit) {
    val deviceId by viewModel.deviceId.collectAsState()
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The top bar sits inside the first item, so it scrolls away with the list.
        item {
            TopBar("Profile", onBack)
            Text("ID ya Kifaa: $deviceId", color = Color.Gray)
        }
        item { ProfileScreenSingletons.accountSection() }
        item { ProfileSection(title = "Msaada", items = ProfileScreenSingletons.helpItems) }
        item(content = ProfileScreenSingletons.footer)
    }
}

@Composable
fun ProfileSection(title: String, items: @Composable ColumnScope.() -> Unit) {
    Column {
        Text(title, Modifier.padding(bottom = 8.dp), color = Color.Gray, fontWeight = FontWeight.Bold)
        Column(Modifier.fillMaxWidth().background(Color(0xFF1E293B), RoundedCornerShape(16.dp)), content = items)
    }
}

@Composable
fun ModernProfileMenuItem(icon: ImageVector, title: String, subtitle: String, accentColor: Color, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(40.dp).background(accentColor.copy(alpha = 0.15f), RoundedCornerShape(10.dp)), Alignment.Center) {
            Icon(icon, null, tint = accentColor)
        }
        Column(Modifier.padding(start = 16.dp)) {
            Text(title, color = Color.White, fontWeight = FontWeight.Bold)
            Text(subtitle, color = Color.Gray, fontSize = 12.sp)
        }
    }
}

/**
 * The all-default instance means "still loading", and PlayerScreen compares against it to decide
 * when to show the spinner.
 */
data class PlayerUiState(val url: String? = null, val paywall: Boolean = false, val error: String? = null)

class PlayerViewModel(
    streamRepository: StreamRepository,
    private val deviceRepository: DeviceRepository,
    private val getStreamSession: GetStreamSessionUseCase
) : ViewModel() {
    private val _state = MutableStateFlow(PlayerUiState())
    val state: StateFlow<PlayerUiState> = _state

    /** Plays the channel and reports the watched seconds every 10 s until the trial is over. */
    fun play(channelId: String, trackTrialWatch: TrackTrialWatchUseCase) {
        viewModelScope.launch {
            try {
                val deviceId = deviceRepository.getDeviceId()
                val url = getStreamSession(channelId, deviceId)
                // A null URL, which is the 402 answer, shows the paywall at once and skips the
                // loop.
                _state.value = PlayerUiState(url = url, paywall = url == null)
                // Every 10 s this reports 10 watched seconds. It stops only for an unsubscribed
                // device with secondsLeft at 0 or below: (false, 0) stops, while (true, 0) keeps
                // looping.
                while (url != null) {
                    delay(10_000)
                    val trial = trackTrialWatch(deviceId, 10)
                    if (!trial.subscribed && trial.secondsLeft <= 0) {
                        // The new state has no URL, so the video view is removed along with
                        // switching to the paywall.
                        _state.value = PlayerUiState(paywall = true)
                        break
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a 402 on tracking that !! turns into an exception, drops
                // the URL and ends the loop.
                _state.value = PlayerUiState(error = e.message ?: "Imeshindwa kucheza")
            }
        }
    }
}

@Composable
fun PlayerScreen(viewModel: PlayerViewModel, channelId: String, trackTrialWatch: TrackTrialWatchUseCase, onPaywall: () -> Unit) {
    val state by viewModel.state.collectAsState()
    // Keyed on the channel, so recompositions do not start play again.
    LaunchedEffect(channelId) { viewModel.play(channelId, trackTrialWatch) }
    // The inner effect starts once when paywall first becomes true, and onPaywall replaces this
    // Route with the paywall.
    if (state.paywall) LaunchedEffect(Unit) { onPaywall() }
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        state.url?.let { url ->
            AndroidView({ VideoView(it).apply { setVideoPath(url); start() } }, Modifier.fillMaxSize())
        }
        state.error?.let { Text(it, color = Color.White) }
        // The spinner shows only while there is no URL, no paywall and no error.
        if (state == PlayerUiState()) CircularProgressIndicator()
    }
}

class PaywallViewModel(private val streamRepository: StreamRepository, private val deviceRepository: DeviceRepository) : ViewModel() {
    private val _trial = MutableStateFlow<TrialStatus?>(null)
    val trial: StateFlow<TrialStatus?> = _trial

    init {
        viewModelScope.launch {
            // runCatching absorbs any failure and leaves trial null, so the screen then shows only
            // the heading and the button.
            runCatching { streamRepository.getTrialStatus(deviceRepository.getDeviceId()) }.onSuccess { _trial.value = it }
        }
    }
}

@Composable
fun PaywallScreen(viewModel: PaywallViewModel, onNavigateToPayment: () -> Unit) {
    val trial by viewModel.trial.collectAsState()
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Jiunge ili uendelee kutazama", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // The trial details appear only after the status loads.
        trial?.let {
            Text("Sekunde za majaribio zilizobaki: ${it.secondsLeft}", color = Color.Gray)
            Text(if (it.subscribed) "Umejiunga" else "Hujajiunga", color = Color.Gray)
        }
        // The payment screen is pushed above the paywall, so back returns here.
        Button(onClick = onNavigateToPayment) { Text("Lipia Sasa") }
    }
}
