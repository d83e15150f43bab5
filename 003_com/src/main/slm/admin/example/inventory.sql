-- Example data of the administration database (see README "Administration server"): nothing in
-- the servers writes agents' inventories to the administration database, so they are inserted here.
-- Two vendors with three products, two divisions of customer 1 with three agents, and the
-- products the agents' scans found: "Acme Database" left alpha at the scan of 2024-03-01 08:00.
INSERT INTO adm.vendor (id, name) VALUES (1, 'Acme Software');
INSERT INTO adm.vendor (id, name) VALUES (2, 'Bolt Systems');
INSERT INTO adm.component (id, name, version, os_name, vendor_id) VALUES (1, 'Acme Editor', '2.0', 'Linux', 1);
INSERT INTO adm.component (id, name, version, os_name, vendor_id) VALUES (2, 'Acme Database', '8.1', 'Linux', 1);
INSERT INTO adm.component (id, name, version, os_name, vendor_id) VALUES (3, 'Bolt Backup', '1.5', 'Windows', 2);
INSERT INTO adm.division (id, name, customer_id) VALUES (1, 'Sales', 1);
INSERT INTO adm.division (id, name, customer_id) VALUES (2, 'Research', 1);
INSERT INTO adm.server (id, name, address, port, customer_id) VALUES (1, 'runtime1', 'localhost', 8081, 1);
INSERT INTO adm.agent (id, hostname, os_name, memory, disks, storage, config_procs, online_procs, server_id, division_id, customer_id, active) VALUES (1, 'alpha', 'Linux', 2048, 1, 100, 2, 2, 1, 1, 1, 1);
INSERT INTO adm.agent (id, hostname, os_name, memory, disks, storage, config_procs, online_procs, server_id, division_id, customer_id, active) VALUES (2, 'beta', 'Linux', 2048, 1, 100, 2, 2, 1, 2, 1, 1);
INSERT INTO adm.agent (id, hostname, os_name, memory, disks, storage, config_procs, online_procs, server_id, division_id, customer_id, active) VALUES (3, 'gamma', 'Windows', 4096, 2, 200, 4, 4, 1, 2, 1, 1);
UPDATE adm.oid SET last_id = 2 WHERE table_name IN ('adm.vendor', 'adm.division');
UPDATE adm.oid SET last_id = 3 WHERE table_name IN ('adm.component', 'adm.agent');
UPDATE adm.oid SET last_id = 1 WHERE table_name = 'adm.server';
INSERT INTO adm.agent_scan (agent_id, scan_time) VALUES (1, '2024-01-10 08:00:00');
INSERT INTO adm.agent_scan (agent_id, scan_time) VALUES (1, '2024-03-01 08:00:00');
INSERT INTO adm.agent_scan (agent_id, scan_time) VALUES (2, '2024-02-01 09:00:00');
INSERT INTO adm.agent_scan (agent_id, scan_time) VALUES (3, '2024-01-15 10:00:00');
INSERT INTO adm.inventory (agent_id, component_id, start_time, end_time) VALUES (1, 1, '2024-01-10 08:00:00', NULL);
INSERT INTO adm.inventory (agent_id, component_id, start_time, end_time) VALUES (1, 2, '2024-01-10 08:00:00', '2024-03-01 08:00:00');
INSERT INTO adm.inventory (agent_id, component_id, start_time, end_time) VALUES (2, 1, '2024-02-01 09:00:00', NULL);
INSERT INTO adm.inventory (agent_id, component_id, start_time, end_time) VALUES (2, 2, '2024-02-01 09:00:00', NULL);
INSERT INTO adm.inventory (agent_id, component_id, start_time, end_time) VALUES (3, 3, '2024-01-15 10:00:00', NULL);
