/* Stand-in for the short-video SDK native libraries: an empty shared object so that System.loadLibrary succeeds. */
