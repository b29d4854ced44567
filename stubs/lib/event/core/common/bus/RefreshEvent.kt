// Stand-in for the EventBus event that asks screens to reload.
package lib.event.core.common.bus

class RefreshEvent
