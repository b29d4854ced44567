// Stand-in for the EventBus event posted when the permission screen refreshes.
package lib.app.base.common.event

class PermissionChangedEvent
