/*
 * Implementations react to an enemy leaving play, and each call receives the enemy concerned.
 */
package brilatia.reznic.net.interfaces;

import brilatia.reznic.net.objects.Enemy;

/**
 * Told by EnemyManager when an enemy was killed or got through.
 */
public interface IEnemyResponder {

	void onEnemyKill(Enemy enemy);

	void onEnemyEscaped(Enemy enemy);
}
