-- Example data of the runtime database (see README "Runtime server"): nothing in the servers
-- creates agents, catalog or licenses on a runtime server, so they are inserted here.
INSERT INTO rtm.vendor (id, name) VALUES (1, 'Example Vendor');
INSERT INTO rtm.division (id, name) VALUES (1, 'Example Division');

-- Component 1 has a hard license of 2 users, component 2 a soft license of 1 user.
INSERT INTO rtm.component (id, name, version, os_name, vendor_id) VALUES (1, 'Example Database', '8.1', 'Linux', 1);
INSERT INTO rtm.component (id, name, version, os_name, vendor_id) VALUES (2, 'Example Editor', '2.0', 'Linux', 1);
INSERT INTO rtm.license (id, component_id, division_id, capacity_type, quantity, hard) VALUES (1, 1, 1, 0, 2, 1);
INSERT INTO rtm.license (id, component_id, division_id, capacity_type, quantity, hard) VALUES (2, 2, 1, 0, 1, 0);

-- The catalog module "editor" belongs to component 2.
INSERT INTO rtm.module (id, name, size, os_name) VALUES (1, 'editor', 4096, 'Linux');
INSERT INTO rtm.comp_mod_rel (component_id, module_id) VALUES (2, 1);

-- Agent 1 has sent a scan with a module the server did not know yet: "editor".
INSERT INTO rtm.agent (id, hostname, os_name, division_id, node_id, scan_ready, last_contact) VALUES (1, 'host1', 'Linux', 1, 1, 1, CURRENT_TIMESTAMP);
INSERT INTO rtm.unknown (id, name, size, os_name) VALUES (1, 'editor', 4096, 'Linux');
INSERT INTO rtm.unknown_agent (unknown_id, agent_id) VALUES (1, 1);

-- Agent 2 has been silent since 2000.
INSERT INTO rtm.agent (id, hostname, os_name, division_id, node_id, last_contact) VALUES (2, 'host2', 'Linux', 1, 2, TIMESTAMP '2000-01-01 00:00:00');
