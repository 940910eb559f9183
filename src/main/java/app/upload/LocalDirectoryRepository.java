package app.upload;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend functions seen from Java: each returns its result or a suspension marker and
 * resumes through the continuation.
 */
public interface LocalDirectoryRepository
{
    Object deleteImage( long id, Continuation continuation );

    Object getImage( long id, Continuation continuation );

    Object getLastUploadInfo( Continuation continuation );

    Object getLocalDirectory( Continuation continuation );

    Object syncLocalDirectories( Continuation continuation );

    Object updateLocalDirectory( LocalDirectory localDirectory, Continuation continuation );
}
