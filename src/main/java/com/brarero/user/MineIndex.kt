/*
 * Builds the "mine" screen in Compose: a user header, an orders label, a rounded strip of three
 * shortcuts, and a list of three tappable rows. RootContent stacks these four blocks in a
 * ConstraintLayout, each anchored a fixed margin below the one before. The header reads its
 * avatar, nickname and user id from a PersonalInfoVModel fetched through
 * obtainPersonalInfoViewModel. Taps either call a MineRouter function directly or call actionRoute
 * with an AppRoute, passing this screen as the host.
 */
package com.brarero.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.ViewModelProvider
import com.brarero.user.personal.PersonalInfoVModel
import dagger.hilt.android.AndroidEntryPoint
import ext.clickWithAlpha
import navigation.MineRouter
import theme.AppTypography
import widget.Avatar

@AndroidEntryPoint
class MineIndex : Hilt_MineIndex<MineViewModel>() {
    /**
     * ViewModelProvider keyed on this owner returns the instance it already holds for the class
     * and only creates one on first request. So each call in UserInfo, even repeated within one
     * composition, reads the same PersonalInfoVModel state.
     */
    fun obtainPersonalInfoViewModel() : PersonalInfoVModel = ViewModelProvider(this).get(PersonalInfoVModel::class.java)

    /**
     * Overrides the base class's content slot, so the base decides when it is composed.
     */
    @Composable
    override fun RootContent() {
        // The four refs form one vertical chain: header 80dp from the top, orders 20dp below it,
        // shortcut strip 28dp below that, list 20dp below the strip. Moving a block means
        // relinking whatever is anchored to its bottom.
        ConstraintLayout(
            modifier = Modifier,
            content = {
                val (userInfoRef, orderRef, mineRowRef, mineColumnRef) = createRefs()
                UserInfo(
                    Modifier.constrainAs(userInfoRef) {
                        // The header is pinned to the top-start corner and is not centred
                        // horizontally, unlike the strip and the list.
                        top.linkTo(parent.top, margin = 80.dp)
                        start.linkTo(parent.start, margin = 20.dp)
                    }
                )
                Row(
                    modifier = Modifier.constrainAs(orderRef) {
                        top.linkTo(userInfoRef.bottom, margin = 20.dp)
                        start.linkTo(parent.start, margin = 20.dp)
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Image(
                            painter = painterResource(R.drawable.mine_order),
                            contentDescription = ""
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = "我的订单",
                            style = AppTypography.titleSmall
                        )
                    }
                )
                Row(
                    modifier = Modifier
                        .constrainAs(mineRowRef) {
                            // Linking both start and end with no width dimension centres the strip
                            // at its own wrapped width, unlike the list below, which is stretched.
                            top.linkTo(orderRef.bottom, margin = 28.dp)
                            linkTo(start = parent.start, end = parent.end)
                        }
                        .clip(RoundedCornerShape(4.dp))
                        .background(color = Color(0xFFF6F6F6)),
                    content = {
                        MineRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(19.dp)
                        )
                    }
                )
                MineColumn(
                    Modifier.constrainAs(mineColumnRef) {
                        // Chained below the shortcut strip, so its vertical position moves
                        // whenever the strip's height changes.
                        top.linkTo(mineRowRef.bottom, margin = 20.dp)
                        linkTo(start = parent.start, end = parent.end)
                        // fillToConstraints stretches the list between parent start and end,
                        // giving it the full parent width. Each row's weighted title relies on
                        // that width to push its trailing items to the right edge.
                        width = Dimension.fillToConstraints
                        height = Dimension.preferredWrapContent
                    }
                )
            }
        )
    }

    /**
     * Lays out three icon-over-label shortcuts in one row. Each Column is tappable through
     * clickWithAlpha and takes a MineRouter function reference as its action.
     */
    @Composable
    fun MineRow(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Opens the learning calendar through MineRouter when tapped.
            Column(
                modifier = Modifier.clickWithAlpha(1f, MineRouter::openLearnCalendar),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter = painterResource(R.drawable.mine_consult), contentDescription = "")
                Spacer(Modifier.height(8.dp))
                Text(text = "学习日历", style = AppTypography.titleSmall)
            }
            // The two equal weight(1f) spacers share all leftover width equally. The first
            // shortcut therefore sits at the start, the last at the end, and the middle one falls
            // between them.
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier.clickWithAlpha(1f, MineRouter::openIslandCoin),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter = painterResource(R.drawable.mine_island_coin), contentDescription = "")
                Spacer(Modifier.height(8.dp))
                Text(text = "我的岛币", style = AppTypography.titleSmall)
            }
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier.clickWithAlpha(1f, MineRouter::openCollect),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painter = painterResource(R.drawable.mine_collect), contentDescription = "")
                Spacer(Modifier.height(8.dp))
                Text(text = "我的收藏", style = AppTypography.titleSmall)
            }
        }
    }

    /**
     * Renders three fixed-height (61dp) rows, each an icon, a weighted title and a trailing image,
     * with 16dp insets at both ends. A tap calls actionRoute with that row's AppRoute.
     */
    @Composable
    fun MineColumn(modifier: Modifier = Modifier) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only this first row carries an extra subtitle text before its trailing image. The
            // other two rows show just the title and the image.
            Row(
                modifier = Modifier
                    .height(61.dp)
                    .clickWithAlpha(1f) {
                        // this@MineIndex is needed because inside the click lambda a bare this
                        // would not refer to the screen. The screen itself is what gets passed as
                        // hostFragment.
                        actionRoute(appRoute = AppRoute.InviteFriendsIndex, hostFragment = this@MineIndex)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(16.dp))
                Image(painter = painterResource(R.drawable.mine_invite_friend), contentDescription = "")
                Spacer(Modifier.width(12.dp))
                // weight(1f) makes the title take every pixel the fixed-width items leave. That
                // pushes the subtitle and trailing image flush to the row's right inset.
                Text(
                    text = "邀请好友",
                    modifier = Modifier.weight(1f),
                    style = AppTypography.headlineSmall
                )
                Text(text = "一起来背单词吧！", style = AppTypography.labelSmall)
                Spacer(Modifier.width(6.dp))
                Image(painter = painterResource(2131165334), contentDescription = "")
                Spacer(Modifier.width(16.dp))
            }
            Row(
                modifier = Modifier
                    .height(61.dp)
                    .clickWithAlpha(1f) {
                        actionRoute(appRoute = AppRoute.AppScoreIndex, hostFragment = this@MineIndex)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(16.dp))
                Image(painter = painterResource(R.drawable.mine_app_score), contentDescription = "")
                Spacer(Modifier.width(12.dp))
                Text(
                    text = "APP评分",
                    modifier = Modifier.weight(1f),
                    style = AppTypography.headlineSmall
                )
                Image(painter = painterResource(2131165334), contentDescription = "")
                Spacer(Modifier.width(16.dp))
            }
            Row(
                modifier = Modifier
                    .height(61.dp)
                    .clickWithAlpha(1f) {
                        actionRoute(appRoute = AppRoute.ContactUsIndex, hostFragment = this@MineIndex)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(16.dp))
                Image(painter = painterResource(R.drawable.mine_contact_us), contentDescription = "")
                Spacer(Modifier.width(12.dp))
                Text(
                    text = "联系我们",
                    modifier = Modifier.weight(1f),
                    style = AppTypography.headlineSmall
                )
                Image(painter = painterResource(2131165334), contentDescription = "")
                Spacer(Modifier.width(16.dp))
            }
        }
    }

    /**
     * Draws the avatar followed by a column holding the nickname and an "ID:" line. The outer
     * ConstraintLayout exists only to carry the caller's constraint modifier; its single child has
     * no constraints and sits at its top-start.
     */
    @Composable
    fun UserInfo(modifier: Modifier = Modifier) {
        ConstraintLayout(modifier = modifier) {
            // As tall as the avatar: the name column's weighted spacers centre it in that height.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The user's avatar once there is one; the empty-avatar picture otherwise.
                val avatar = obtainPersonalInfoViewModel().displayAvatar
                // The empty-avatar picture has its own drawable size, while Avatar is forced to
                // 60dp. The row height, and so the centring of the name column, follows whichever
                // one is shown.
                if (avatar.isEmpty()) Image(painter = painterResource(R.drawable.ic_null_avatar), contentDescription = "")
                else Avatar(url = avatar, size = 60.dp)
                // Fixed 14dp gap between the avatar and the name column.
                Spacer(modifier = Modifier.width(14.dp))
                // The fixed 2dp spacer sits inside the centred block, between the weighted
                // spacers. As a result, the nickname and ID lines render 1dp below the avatar's
                // vertical centre.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        Spacer(modifier = Modifier.weight(1f))
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = obtainPersonalInfoViewModel().nicknameState.value,
                            style = AppTypography.displayLarge
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        Row(
                            verticalAlignment = Alignment.Top,
                            content = {
                                Text(
                                    text = "ID: ",
                                    style = AppTypography.displayMedium
                                )
                                // No ID is shown while logged out (id 0).
                                val userId = obtainPersonalInfoViewModel().userIdState.intValue
                                Text(
                                    text = if (userId > 0) userId.toString() else "",
                                    style = AppTypography.headlineSmall
                                )
                            }
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                )
            }
        }
    }
}
