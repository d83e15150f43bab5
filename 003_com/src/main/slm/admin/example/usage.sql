-- Example usage data of the administration database (see README "Administration server"), to be
-- loaded after inventory.sql: nothing in the servers sends the uses of the products to the
-- administration database, so they are inserted here. Customer 1 is entitled to Acme Editor
-- (2 users) and Acme Database (4 users, 1024 MB of memory), not to Bolt Backup. On 2024-03-04
-- Acme Editor is used by 1 user on alpha from 08:00 to 12:00 and from 14:00 on (still in use),
-- and by 1 on beta from 09:00 to 17:00; Acme Database by 1 user with 512 MB on beta from 10:00
-- to 11:00; on 2024-03-05 Bolt Backup by 1 user on gamma from 09:00 to 10:00.
INSERT INTO adm.entitlement (id, component_id, customer_id) VALUES (1, 1, 1);
INSERT INTO adm.entitlement (id, component_id, customer_id) VALUES (2, 2, 1);
INSERT INTO adm.license (id, entitlement_id, component_id, customer_id, capacity_type, hard_stop, multi_instance, quantity, target_type, threshold) VALUES (1, 1, 1, 1, 0, 0, 0, 2, 1, 80);
INSERT INTO adm.license (id, entitlement_id, component_id, customer_id, capacity_type, hard_stop, multi_instance, quantity, target_type, threshold) VALUES (2, 2, 2, 1, 0, 0, 0, 4, 1, 80);
INSERT INTO adm.license (id, entitlement_id, component_id, customer_id, capacity_type, hard_stop, multi_instance, quantity, target_type, threshold) VALUES (3, 2, 2, 1, 1, 0, 0, 1024, 1, 80);
UPDATE adm.oid SET last_id = 2 WHERE table_name = 'adm.entitlement';
UPDATE adm.oid SET last_id = 3 WHERE table_name = 'adm.license';
INSERT INTO adm.usage (component_id, agent_id, capacity_type, units, start_time, end_time) VALUES (1, 1, 0, 1, '2024-03-04 08:00:00', '2024-03-04 12:00:00');
INSERT INTO adm.usage (component_id, agent_id, capacity_type, units, start_time, end_time) VALUES (1, 1, 0, 1, '2024-03-04 14:00:00', NULL);
INSERT INTO adm.usage (component_id, agent_id, capacity_type, units, start_time, end_time) VALUES (1, 2, 0, 1, '2024-03-04 09:00:00', '2024-03-04 17:00:00');
INSERT INTO adm.usage (component_id, agent_id, capacity_type, units, start_time, end_time) VALUES (2, 2, 0, 1, '2024-03-04 10:00:00', '2024-03-04 11:00:00');
INSERT INTO adm.usage (component_id, agent_id, capacity_type, units, start_time, end_time) VALUES (2, 2, 1, 512, '2024-03-04 10:00:00', '2024-03-04 11:00:00');
INSERT INTO adm.usage (component_id, agent_id, capacity_type, units, start_time, end_time) VALUES (3, 3, 0, 1, '2024-03-05 09:00:00', '2024-03-05 10:00:00');
