/*
 * Checks that ActionMapper turns the previous and next taps into TapEvents singletons, a page
 * index into SelectPageEvent, and a tap event into SetTapEvent.
 */
package onboarding

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ActionMapperTest {

  @Test
  fun buttonTapsAndSwipesBecomeCarouselActions() {
    assertSame(TapEvents.Previous, ActionMapper.previousTap.apply(Unit))
    assertSame(TapEvents.Next, ActionMapper.nextTap.apply(Unit))
    assertEquals(SelectPageEvent(3), ActionMapper.selectPage.apply(3))
    assertEquals(SetTapEvent(TapEvents.Next), ActionMapper.setTapEvent.apply(TapEvents.Next))
  }
}
