// Stand-in for the app's server: the list of each part's routes, registered at start.
package server;

final class Routes {
    private Routes() {
    }

    static void registerAll() {
        FeedRoutes.register();
        HomeRoutes.register();
        AccountRoutes.register();
        GrowthRoutes.register();
        AlbumRoutes.register();
        WikiRoutes.register();
        ProfileRoutes.register();
        PkRoutes.register();
        ContainerRoutes.register();
        ExploreRoutes.register();
        SettingsRoutes.register();
        BridgeRoutes.register();
    }
}
