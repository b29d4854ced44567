// Stand-in for the EventBus event sent when a city is chosen or located.
package lib.event.core.common.bus

class CitySelectEvent(val cityId: Int, val type: String)
